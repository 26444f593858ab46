package com.brivalio.v.show.backend

import com.jingling.common.bean.drama.DramaRedBean

/**
 * Stand-in for the app's server: keeps the user's state in memory and computes each answer from it.
 */
object AppBackend {

    const val UNLOCK_GOAL = 30
    var gold = 0
    var yb = 0
    private var lastId = 0
    private val redIds = mutableSetOf<String>()
    private val unlocked = mutableMapOf<String, MutableSet<Int>>()

    /** A watched reward video earns a red id, good for one unlock. */
    fun reportReward(): String = "red${++lastId}".also { redIds += it }

    /** Unlocks the episodes of a drama with an unused red id and grants gold and yb for them. */
    fun unlock(redId: String, dramaId: String, episodes: List<Int>): DramaRedBean {
        require(redIds.remove(redId)) { "红包已失效" }
        val done = unlocked.getOrPut(dramaId) { mutableSetOf() }
        val before = done.toMutableList()
        done += episodes
        val addGold = 50 * episodes.size
        val addYb = episodes.size
        gold += addGold
        yb += addYb
        val total = unlocked.values.sumOf { it.size }.coerceAtMost(UNLOCK_GOAL)
        return DramaRedBean(false, jiShu = before, gold = addGold, yb = addYb,
            str = "再解锁<b>${UNLOCK_GOAL - total}</b>集可提现", start = total.toString(), end = UNLOCK_GOAL)
    }
}
