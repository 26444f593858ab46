/*
 * Holds app-wide event and drama-home state. Both lateinit holders are filled in
 * AppApplication.onCreate, and reading either one earlier throws.
 */
package com.jingling.common.app

import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.dp.DPDrama

/** App-wide events: stateData is the home flow's red-packet state (0 taken, 3 closed). */
class EventViewModel {
    val stateData = EventLiveData<Int>()
}

/** App-wide drama home state. */
class AppViewModel {
    val dramaHomeState = MutableLiveData<Int>()
    val dramaHomeExtra = MutableLiveData<DPDrama?>()
}

object AppKT {
    lateinit var eventViewModelInstance: EventViewModel
}

lateinit var appViewModel: AppViewModel
