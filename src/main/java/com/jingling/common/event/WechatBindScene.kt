/*
 * Has one constant, DEFAULT, which bindWechat takes.
 */
package com.jingling.common.event

/** Where a WeChat binding was started. */
enum class WechatBindScene {
    DEFAULT
}
