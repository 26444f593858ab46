/*
 * Drives the drama home page through LiveData: each backend query fills one field, and drama pages
 * come from the content SDK's requestAllDrama. The model tracks how many pages are shown, so a
 * refresh reloads them all in one request and a load-more asks only for the next page. It
 * registers with EventBus when created, to receive the sticky SDK init event, and unregisters when
 * cleared. A null paging state marks a failed request.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivalio.v.show.backend.AppBackend
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.jingling.common.app.EventLiveData
import com.jingling.common.bean.NewerSevenSignInBean
import com.jingling.common.bean.drama.DramaHomeBean
import com.jingling.common.bean.drama.RedPacket
import com.jingling.common.bean.drama.RtaForm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.DPDramaModel
import unnamed.DPInitEvent

/** A page of dramas: a refresh replaces the list, a load-more page is appended. */
class PagingState(val isRefresh: Boolean, private val items: List<DPDramaModel>?, val hasMore: Boolean) {
    fun isValid() = items != null

    fun data() = items.orEmpty()
}

/**
 * The drama home page: balances and switches, the drama pages and history from the content SDK, and
 * the home flow's RTA, sign-in and red-packet answers.
 */
class DPDramaViewModel2 : ViewModel() {

    val historyData = MutableLiveData<List<DPDrama>>()
    val pagingData = MutableLiveData<PagingState?>()
    val sdkInitData = MutableLiveData<Boolean>()
    val homeBeanData = MutableLiveData<DramaHomeBean?>()
    val rtaData = EventLiveData<RtaForm?>()
    val signInData = EventLiveData<NewerSevenSignInBean?>()
    val redPacketData = EventLiveData<RedPacket?>()
    private var loading = false
    /**
     * The number of pages shown; it stays 0 until a load succeeds, so refreshDramas before then
     * only updates the history.
     */
    private var pages = 0

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true)
    fun onDPInitEvent(event: DPInitEvent) {
        sdkInitData.value = event.isSuccess
    }

    override fun onCleared() = EventBus.getDefault().unregister(this)

    fun refreshGold() {
        homeBeanData.value = AppBackend.instance.home()
    }

    fun checkRta() {
        rtaData.value = AppBackend.instance.rta()
    }

    fun requestSignIn() {
        signInData.value = AppBackend.instance.signInInfo()
    }

    fun refreshRewardState() {
        redPacketData.value = AppBackend.instance.newUserRedPacket()
    }

    /** Set before refreshDramas to load the next page instead of refreshing the pages shown. */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun refreshDramas() {
        historyData.value = DPSdk.factory()?.history
        if (loading) {
            // The flag is cleared first, so the next refresh reloads the pages instead of paging
            // again.
            loading = false
            load(pages + 1, 1)
        } else if (pages > 0) {
            // Reloading from page 1 as one request of pages × 5 keeps every shown drama and
            // replaces the list.
            load(1, pages)
        }
    }

    fun reloadDramas() = load(1, 1)

    /** Loads pages from..from+count-1 as one: page 1 refreshes the list, a later page is appended. */
    private fun load(from: Int, count: Int) {
        val factory = DPSdk.factory() ?: return
        factory.requestAllDrama(from, PAGE_SIZE * count, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                pagingData.value = null
            }

            override fun onSuccess(list: List<DPDrama>?, map: Map<String, Any>?) {
                val dramas = list.orEmpty()
                // Counts pages from the items returned: from 3 with 7 items gives 2 + 2 = 4.
                pages = from - 1 + (dramas.size + PAGE_SIZE - 1) / PAGE_SIZE
                // Type 11 marks the first drama of each five in this response, at indexes 0, 5 and
                // 10.
                val models = dramas.mapIndexed { i, drama -> DPDramaModel(drama, if (i % PAGE_SIZE == 0) 11 else 0) }
                // hasMore compares the number of dramas loaded so far with the SDK's total: from
                // 1, 5 items and a total of 12 gives 5 < 12, which is true.
                pagingData.value = PagingState(from == 1, models, (from - 1) * PAGE_SIZE + dramas.size < map?.get("total") as Int)
            }
        })
    }

    companion object {
        const val PAGE_SIZE = 5
    }
}
