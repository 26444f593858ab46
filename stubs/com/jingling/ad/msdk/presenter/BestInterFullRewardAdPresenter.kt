package com.jingling.ad.msdk.presenter

import android.app.Activity

/**
 * Stand-in for the ad service's full-screen reward video presenter.
 */
class BestInterFullRewardAdPresenter {

    companion object {
        private val instance = BestInterFullRewardAdPresenter()

        fun getInstance(activity: Activity?) = instance
    }
}
