/*
 * Sends ad-reward reports and episode unlocks to the backend and publishes each answer in
 * unlockResult for the page to observe.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivalio.v.show.backend.AppBackend
import com.jingling.common.bean.drama.DramaRedBean
import unnamed.ToastUtils

class DramaRedViewModel : ViewModel() {

    val unlockResult = MutableLiveData<DramaRedBean?>()

    /** Reports a watched video; the answer carries the red id it earned. */
    fun reportReward(type: String, ecpmRate: String, from: String, adEcpm: String?, extra: String) {
        unlockResult.value = DramaRedBean(true, AppBackend.instance.reportReward(), adEcpm)
    }

    /** Unlocks the comma-separated episodes of a drama with a red id. */
    fun requestUnlock(type: String, adEcpm: String, redId: String, extra: String, dramaId: String, episodes: String) {
        try {
            // Episodes arrive as text such as "3,4,5" and become [3, 4, 5]. A blank or non-numeric
            // part throws NumberFormatException, which is an IllegalArgumentException, so it is
            // shown as a toast and unlockResult keeps its old value.
            unlockResult.value = AppBackend.instance.unlock(redId, dramaId, episodes.split(",").map { it.toInt() })
        } catch (e: IllegalArgumentException) {
            ToastUtils.show(e.message)
        }
    }
}
