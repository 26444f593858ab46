/*
 * Shows a separate confirm popup with the given title and a custom layout instead of this view;
 * confirming dismisses this view and then runs confirmCallback.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.XPopup
import com.brivalio.v.show.R

@SuppressLint("ViewConstructor")
class ExitToRetainDialog(
    context: FragmentActivity,
    private val title: String,
    private val confirmCallback: () -> Unit
) :
    CenterPopupView(context) {

    override fun show(): BasePopupView {
        val dialog =
            XPopup.Builder(context).asConfirm(title, "", "", "", {
                dismiss()
                confirmCallback()
            }, null, false, R.layout.dialog_exit_to_retain)
        dialog.show()
        // The caller gets the confirm popup, not this view.
        return dialog
    }
}
