package com.brivalio.v.show.backend

import com.jingling.common.bean.LotteryData
import com.jingling.common.bean.NewerSevenSignInBean
import com.jingling.common.bean.drama.DramaHomeBean
import com.jingling.common.bean.drama.RedPacket
import com.jingling.common.bean.drama.RtaForm
import unnamed.AppConfig
import com.jingling.common.bean.LotteryPage
import com.jingling.common.bean.LotteryResult
import com.jingling.common.bean.caige.CaigeRedInfoBean
import com.jingling.common.bean.drama.DramaRedBean

/**
 * Stand-in for the app's server: one per app process, started with the app. It keeps the user's
 * state in memory and computes each answer from it.
 */
class AppBackend {

    var gold = 0
    var yb = 0
    private var lastId = 0
    private val redIds = mutableSetOf<String>()
    private val unlocked = mutableMapOf<String, MutableSet<Int>>()
    private val grid = listOf("0.3", "红包", "0", "0.5", "1", "0.1", "红包", "0", "0.2")
    private var draws = 0
    private val cash = mutableMapOf<String, String>()
    private val withdrawn = mutableSetOf<String>()
    private val accounts = mutableSetOf<Int>()
    private var captchaPassed = false
    private var phoneVerified = false
    private var signedDays = 0
    private var signedToday = false
    private var newUserRedGiven = false
    private var targetWithdrawn = false

    /** The app's config for this (new) user. */
    fun loadConfig(config: AppConfig) {
        config.ad_disabled = false
        config.dialog_bottom_ad_switch = true
        config.auto_jump_time = 5
        config.userData = AppConfig.UserData().apply {
            isNew = 1
            juji_id = 1001L
        }
        config.zfb_rta_switch = true
        config.rta_is_tx = false
        config.is_rta_target = true
        config.kf_url = "about:blank"
    }

    /** The home page: gold in yuan (1000 gold a yuan), yb, the sign-in state and switches. */
    fun home() = DramaHomeBean(gold / 1000.0, "元", yb, "元宝", signedDays > 0, !signedToday,
        SIGN_REWARDS.take(signedDays).sumOf { it.toDouble() }.toString(), 1, 2)

    fun rta() = RtaForm(!targetWithdrawn)

    /** The cash an RTA target may withdraw once. */
    fun targetAmount() = "0.3"

    fun withdrawTarget(): String {
        require(!targetWithdrawn) { "提现失败，奖励已领取" }
        targetWithdrawn = true
        return targetAmount()
    }

    /** Today's seven-day sign-in, or null once signed today. */
    fun signInInfo() = if (signedToday) null else NewerSevenSignInBean(SIGN_REWARDS, signedDays)

    /** Signs today in and grants the day's reward as gold. */
    fun signIn() {
        require(!signedToday) { "今天已签到" }
        gold += (SIGN_REWARDS[signedDays % SIGN_REWARDS.size].toDouble() * 1000).toInt()
        signedDays++
        signedToday = true
    }

    /** The new-user red packet, granted once. */
    fun newUserRedPacket(): RedPacket? {
        if (newUserRedGiven) return null
        newUserRedGiven = true
        gold += 500
        return RedPacket("500")
    }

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

    /** The nine-grid lottery: its cells and the draws the user has made. */
    fun lotteryPage() = LotteryPage(draws.toString(), "nine",
        grid.map { LotteryData(if (it == "红包") it else if (it == "0") "谢谢参与" else "${it}元") }.toMutableList())

    /**
     * Draws a cell: a new user's first draw wins cash, then red packets and empty cells take turns.
     * Cash is kept for the returned withdrawId; a red packet adds gold and yb at once.
     */
    fun draw(): Pair<LotteryResult, CaigeRedInfoBean?> {
        val index = if (draws == 0) 0 else if (draws % 2 == 1) 1 else 2
        val id = "w${++draws}"
        val prize = grid[index]
        val result = LotteryResult(index, if (prize == "红包") "0" else prize, id, if (prize == "红包") 2 else 1,
            2 in accounts, 1 in accounts, !captchaPassed, "nine-captcha", 1, !phoneVerified)
        if (prize != "红包") {
            cash[id] = prize
            return result to null
        }
        gold += 200
        yb += 2
        return result to CaigeRedInfoBean("200", "2", reportReward())
    }

    /** Binds an account: 1 WeChat, 2 Alipay. */
    fun bindAccount(channel: Int) {
        accounts += channel
    }

    fun passCaptcha(validate: String, token: String): Boolean {
        captchaPassed = validate.isNotEmpty() && token.isNotEmpty()
        return captchaPassed
    }

    fun verifyPhone() {
        phoneVerified = true
    }

    /** Pays a draw's cash out once, to a bound account of the channel. */
    fun withdraw(withdrawId: String, channel: Int): String {
        val amount = cash[withdrawId]
        require(amount != null && amount.toDouble() > 0 && withdrawn.add(withdrawId)) { "提现失败，奖励已领取" }
        require(channel in accounts) { "请先绑定提现账户" }
        return amount
    }

    companion object {
        const val UNLOCK_GOAL = 30
        val SIGN_REWARDS = listOf("0.1", "0.2", "0.3", "0.5", "0.8", "1", "2")

        @JvmField
        var instance = AppBackend()
    }
}
