package com.jingling.common.app

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.sdk.dp.DPDrama

/** A LiveData observed for as long as an activity lives. */
class EventLiveData<T> : MutableLiveData<T>() {
    fun observeInActivity(activity: FragmentActivity, observer: Observer<T>) = observe(activity, observer)
}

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
