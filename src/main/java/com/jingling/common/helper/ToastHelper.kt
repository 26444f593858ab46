/*
 * Passes the message straight to ToastUtils.show, so it behaves as that call does.
 */
package com.jingling.common.helper

import unnamed.ToastUtils

object ToastHelper {

    fun show(msg: String?) = ToastUtils.show(msg)
}
