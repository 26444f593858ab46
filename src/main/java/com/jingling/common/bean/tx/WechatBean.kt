package com.jingling.common.bean.tx

/** A bound WeChat account. */
class WechatBean(val openid: String, val nickname: String)
