/*
 * Event classes for the drama reward and home-flow steps. RewardEvent.TYPE_DRAMA, with value 1, is
 * the one shared constant.
 */
package com.jingling.common.event

/** A drama reward video's reward: type is the ad scene code, event the reward type. */
class DramaRewardEvent(val type: Int, val event: Int)

object RewardEvent {
    const val TYPE_DRAMA = 1
}

/** The home page's flow reached the red packet step. */
class HomeFlowEvent(val start: Boolean)

/** The splash is gone: the home page's flow may go on. */
class ContinueFlowEvent
