package com.jingling.ad.msdk.presenter

import android.app.Activity

/**
 * Stand-in for the ad service's reward video presenter: a video plays to its end at once and
 * gives its reward, worth REWARD_VALUE cents; on a finishing activity it fails.
 */
class BestInterFullRewardAdPresenter {

    interface RewardAdListener {
        fun onRewardResult(type: Int, dpValue: String) {}

        fun onError(errMsg: String) {}
    }

    /** Plays a reward video for the scene code; the listener gets the code back with the reward. */
    fun showAd(activity: Activity, scene: Int, listener: RewardAdListener) {
        if (activity.isFinishing) listener.onError("页面已关闭") else listener.onRewardResult(scene, REWARD_VALUE)
    }

    companion object {
        const val REWARD_VALUE = "100"
        private val instance = BestInterFullRewardAdPresenter()

        fun getInstance(activity: Activity?) = instance
    }
}
