/*
 * Order matters: RequestError stores the ordinal, so inserting or reordering constants changes
 * every code after it.
 */
package com.jingling.common.constant

/** The requests whose failures a RequestError names by ordinal. */
enum class ModelRequestType {
    NEW_YI_DUN_VERIFY_MODEL,
    NEW_USER_AUTH_MODEL,
    NEW_YI_DUN_VERIFY_ERROR_MODEL,
    NEW_TI_XIAN_MODEL
}
