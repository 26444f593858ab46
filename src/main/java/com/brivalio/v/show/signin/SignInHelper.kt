/*
 * Shows the seven-day sign-in list in a confirm popup and reports the user's choice as a number.
 * Each day's line shows its reward, and days already signed get a check mark. The confirm button
 * signs in with the backend before reporting, and bindLifecycle dismisses a shown popup when the
 * owner is destroyed.
 */
package com.brivalio.v.show.signin

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.brivalio.v.show.R
import com.brivalio.v.show.backend.AppBackend
import com.jingling.common.bean.NewerSevenSignInBean
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/** The seven-day sign-in popup: signing gives action 1, closing action 3. */
class SignInHelper {

    private var popup: BasePopupView? = null

    /** The popup goes with the owner. */
    fun bindLifecycle(owner: LifecycleOwner) = owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) popup?.dismiss()
    })

    fun show(activity: Activity, owner: LifecycleOwner, bean: NewerSevenSignInBean, canClose: Boolean, onAction: (Int) -> Unit) {
        // Days with an index below signedDays are marked; with signedDays 2, the first two lines
        // carry the check.
        val days = bean.rewards.mapIndexed { i, reward -> "第${i + 1}天 ${reward}元" + if (i < bean.signedDays) " ✓" else "" }
        // Passing !canClose hides the close button, so a popup that cannot be closed offers only
        // signing in.
        popup = XPopup.Builder(activity).asConfirm("七日签到", days.joinToString("\n"), "关闭", "签到", {
            AppBackend.instance.signIn()
            onAction(1)
        }, { onAction(3) }, !canClose, R.layout.dialog_exit_to_retain).show()
    }

    companion object {
        fun getInstance() = SignInHelper()
    }
}
