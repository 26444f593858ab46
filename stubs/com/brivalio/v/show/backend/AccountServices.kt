package com.brivalio.v.show.backend

import android.app.Activity
import com.jingling.common.bean.tx.WechatBean

/**
 * Stand-ins for the account-binding (Alipay, WeChat) and captcha / phone verification services:
 * each succeeds at once.
 */
object AccountServices {

    fun authAlipay(activity: Activity, onAuth: (String) -> Unit) = onAuth("alipay-auth")

    fun authWechat(activity: Activity, onAuth: (WechatBean) -> Unit) = onAuth(WechatBean("wx-openid", "微信用户"))

    /** The captcha's two tokens, validate and token. */
    fun captcha(activity: Activity, captchaId: String, mode: Int, onResult: (List<String>) -> Unit) =
        onResult(listOf("validate-$captchaId", "token-$mode"))

    fun verifyPhone(activity: Activity, onVerified: () -> Unit) = onVerified()
}
