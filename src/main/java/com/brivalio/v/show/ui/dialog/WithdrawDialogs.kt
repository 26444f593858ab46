/*
 * Two popups of the withdraw flow: one offers a target amount fetched from the backend, the other
 * shows a payment dialog for the amount paid.
 */
package com.brivalio.v.show.ui.dialog

import android.app.Activity
import com.brivalio.v.show.R
import com.brivalio.v.show.backend.AppBackend
import com.lxj.xpopup.XPopup

/** Offers an RTA target its cash: withdraw hands on the amount paid out, close the other callback. */
object TargetWithdrawDialog {

    fun show(activity: Activity, onWithdraw: (String) -> Unit, onClose: () -> Unit) {
        val amount = AppBackend.instance.targetAmount()
        // The amount is only read for display; the withdrawal happens on confirm, and the amount
        // it returns is what onWithdraw receives.
        XPopup.Builder(activity).asConfirm("恭喜获得提现机会", "${amount}元可立即提现", "关闭", "立即提现",
            { onWithdraw(AppBackend.instance.withdrawTarget()) }, { onClose() }, false, R.layout.dialog_exit_to_retain).show()
    }
}

/** The withdraw success popup for a paid-out amount (payType 0 Alipay, 1 WeChat). */
object WithdrawSuccessDialog {

    fun show(activity: Activity, amount: String, source: Int, payType: Int, onClose: () -> Unit) {
        // Either button ends in onClose, because the payment dialog's action code is dropped here.
        XPopup.Builder(activity).asCustom(MakePaymentDialog(activity, amount, payType, "", "提现成功底部", true) { onClose() }).show()
    }
}
