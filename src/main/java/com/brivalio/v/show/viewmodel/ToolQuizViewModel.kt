/*
 * A process-wide singleton holding the last reward type, reward money and red id. Each setter
 * replaces its value, and nothing here clears them.
 */
package com.brivalio.v.show.viewmodel

/** The reward the lottery's video earned, kept for the quiz pages. */
object ToolQuizViewModel {

    private var rewardType = 0
    private var rewardMoney: String? = null
    private var redId: String? = null

    fun setRewardType(type: Int) {
        rewardType = type
    }

    fun setRewardMoney(money: String?) {
        rewardMoney = money
    }

    fun setRedId(id: String?) {
        redId = id
    }
}
