/*
 * Links a reward video request to the presenter's callbacks. RewardAdCallback reads the request's
 * type and listener when the presenter calls back, not when it is built. So setParams and
 * setListener must run before the ad ends, or the event carries type 0 and errors go unheard.
 */
package unnamed

import android.app.Activity
import com.jingling.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.jingling.common.event.DramaRewardEvent
import org.greenrobot.eventbus.EventBus

interface RewardAdListener {
    fun onProgress(progress: Float, msg: String)

    fun onError(errMsg: String)
}

/** A reward video request: the ad scene code and the reward type it is for. */
class RewardAdRequest(activity: Activity, private val scene: Int) {

    var type = 0
    var adListener: RewardAdListener? = null

    fun setParams(type: Int, adPositionId: String, extra: String) {
        this.type = type
    }

    fun setListener(listener: RewardAdListener) {
        adListener = listener
    }

    fun build() = scene
}

/** Posts a request's reward as a DramaRewardEvent and hands failures to its listener. */
class RewardAdCallback(private val request: RewardAdRequest) : BestInterFullRewardAdPresenter.RewardAdListener {

    override fun onRewardResult(type: Int, dpValue: String) {
        // The posted event pairs the presenter's own reward type with the type stored on the
        // request.
        EventBus.getDefault().post(DramaRewardEvent(type, request.type))
    }

    override fun onError(errMsg: String) {
        request.adListener?.onError(errMsg)
    }
}
