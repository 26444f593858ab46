/*
 * Plays reward videos through the per-activity presenter instance. Each reward is relayed on the
 * default EventBus, so subscribers receive it and no direct callback is needed.
 */
package unnamed

import android.app.Activity
import com.jingling.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.jingling.common.bean.RewardVideoParam
import com.jingling.common.event.DpRewardEvent
import org.greenrobot.eventbus.EventBus

object RewardVideoManager {

    /**
     * Plays a reward video; its reward is posted as a DpRewardEvent for the param's position.
     */
    fun showRewardVideo(activity: Activity, param: RewardVideoParam) {
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, param.type,
            object : BestInterFullRewardAdPresenter.RewardAdListener {
                override fun onRewardResult(type: Int, dpValue: String) {
                    // Only dpValue comes from the presenter. Its type argument is not used, and
                    // the middle field is left empty.
                    EventBus.getDefault().post(DpRewardEvent(param.position, "", dpValue))
                }
            })
    }
}
