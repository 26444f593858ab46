/*
 * A centre popup that, on creation, fills in the amount and channel text, wires the confirm and
 * close buttons, and loads a bottom ad only when showAd is true.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brivalio.v.show.R
import com.jingling.common.bean.BottomADParam

/** Shows a paid-out amount and its channel (0 Alipay, 1 WeChat); its buttons give actions 0 and 1. */
@SuppressLint("ViewConstructor")
class MakePaymentDialog(
    activity: Activity,
    private val amount: String,
    private val payType: Int,
    private val adPositionId: String,
    private val adScene: String,
    private val showAd: Boolean,
    private val onAction: (Int) -> Unit
) : BaseCenterPopup(activity) {

    override fun getImplLayoutId() = R.layout.dialog_make_payment

    override fun onCreateImpl() {
        findViewById<TextView>(R.id.tvAmount).text = "${amount}元"
        // Any payType other than 0 is shown as the second channel.
        findViewById<TextView>(R.id.tvChannel).text = if (payType == 0) "已提现到支付宝" else "已提现到微信"
        listOf(R.id.btnConfirm, R.id.closeIv).forEachIndexed { action, id ->
            findViewById<View>(id).setOnClickListener {
                // Each button dismisses before calling back, so the callback runs while the popup
                // is already closing.
                dismiss()
                onAction(action)
            }
        }
        // The ad parameters are built from the constructor's scene and position, with show always
        // true.
        if (showAd) loadBottomAd(findViewById<FrameLayout>(R.id.adContainer), BottomADParam(true, adScene, adPositionId))
    }
}
