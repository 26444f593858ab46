package com.jingling.ad.msdk.presenter

import android.app.Activity

/**
 * Stand-in for the ad service's reward video presenter: a video plays to its end at once and
 * gives its reward, worth REWARD_VALUE cents.
 */
class BestInterFullRewardAdPresenter {

    interface RewardAdListener {
        fun onRewardResult(type: Int, dpValue: String) {}
    }

    fun showRewardVideo(activity: Activity, type: Int, listener: RewardAdListener) {
        listener.onRewardResult(type, REWARD_VALUE)
    }

    companion object {
        const val REWARD_VALUE = "100"
        private val instance = BestInterFullRewardAdPresenter()

        fun getInstance(activity: Activity?) = instance
    }
}
