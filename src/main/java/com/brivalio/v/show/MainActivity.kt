/*
 * Hosts the drama home fragment and answers the home flow's new-user red-packet step. The activity
 * listens on EventBus from onCreate until onDestroy. Each HomeFlowEvent writes a state number into
 * the shared event view model, either at once or from the dialog's callbacks.
 */
package com.brivalio.v.show

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.brivalio.v.show.ui.fragment.DPDramaVideoFragment2
import com.jingling.common.app.AppKT
import com.jingling.common.event.HomeFlowEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogHelper
import unnamed.SpUtils

/** The launcher: the drama home page. */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when restoring, because the fragment manager brings back the earlier fragment
        // itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, DPDramaVideoFragment2()).commit()
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches an activity being torn
        // down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Offers the new-user red packet: taking it sets state 0, closing it 3; once received, 3 at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeFlowEvent(event: HomeFlowEvent) {
        val state = AppKT.eventViewModelInstance.stateData
        // A stored true means the packet was already received, so the dialog is not shown again.
        if (SpUtils.getBoolean("KEY_NEW_USER_RED", false)) {
            state.value = 3
            return
        }
        DialogHelper.showDialog(this, 10012, onOpenSystem = { state.value = 3 }, onReceiveReward = { state.value = 0 })
    }
}
