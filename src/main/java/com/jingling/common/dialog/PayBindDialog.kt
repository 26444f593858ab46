/*
 * A popup with a bind button and a close icon. Both dismiss the popup before calling back, so each
 * callback runs with the popup already closing.
 */
package com.jingling.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brivalio.v.show.R
import com.lxj.xpopup.core.BasePopupView

/** Asks to bind the payout account of withdrawType (1 WeChat, 2 Alipay). */
@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val withdrawType: Int,
    private val onBind: (Int) -> Unit,
    private val onCancel: () -> Unit
) : BasePopupView(activity, null) {

    override fun getImplLayoutId() = R.layout.dialog_pay_bind

    override fun onCreate() {
        val bind = findViewById<TextView>(R.id.btnBind)
        // Any type but 2 gets the WeChat label, while onBind still receives the raw withdrawType.
        bind.text = if (withdrawType == 2) "绑定支付宝" else "绑定微信"
        bind.setOnClickListener {
            dismiss()
            onBind(withdrawType)
        }
        findViewById<View>(R.id.closeIv).setOnClickListener {
            dismiss()
            onCancel()
        }
    }
}
