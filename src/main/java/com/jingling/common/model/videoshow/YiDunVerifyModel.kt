/*
 * An empty marker; its Result is what checkVerifyToken posts for a passed captcha.
 */
package com.jingling.common.model.videoshow

class YiDunVerifyModel {
    /** A passed captcha check. */
    class Result
}
