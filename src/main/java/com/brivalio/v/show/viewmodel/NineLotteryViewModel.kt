/*
 * Backs the nine-grid lottery screen with LiveData. requestLottery loads the grid or makes a draw.
 * startLottery then posts one frame per step on a main-looper handler until the lit cell stops on
 * the drawn index, and the countdown ticks on that same handler. A draw's red packet waits in
 * pendingRedInfo until the last frame, so neither the reward nor the finish signal appears before
 * the animation ends. startLottery needs a loaded grid and a draw result, and initData must run
 * before startCountDown.
 */
package com.brivalio.v.show.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.brivalio.v.show.backend.AppBackend
import com.jingling.common.bean.LotteryPage
import com.jingling.common.bean.LotteryResult
import com.jingling.common.bean.caige.CaigeRedInfoBean
import unnamed.AppConfigManager

/**
 * The nine-grid lottery: its cells, the draw and its animation, and the auto-draw countdown.
 */
class NineLotteryViewModel : WithdrawBaseViewModel() {

    private val handler = Handler(Looper.getMainLooper())
    private val lotteryData = MutableLiveData<LotteryPage>()
    private val lotteryResult = MutableLiveData<LotteryResult>()
    private val redInfo = MutableLiveData<CaigeRedInfoBean>()
    private val refreshList = MutableLiveData<Int>()
    private val countDown = MutableLiveData<Int>()
    private val lotteryFinish = MutableLiveData<Boolean>()
    private var pendingRedInfo: CaigeRedInfoBean? = null
    private var selectIndex = 0
    private var countDownLeft = 0
    /**
     * Each tick counts down from the stored value, so stopCountDown and then startCountDown resume
     * from the same second rather than restart.
     */
    private val tick = Runnable { countDown(countDownLeft - 1) }

    fun getLotteryData() = lotteryData

    fun getLotteryResult() = lotteryResult

    fun getRedInfo() = redInfo

    fun getRefreshList() = refreshList

    fun getCountDown() = countDown

    fun getLotteryFinish() = lotteryFinish

    fun getSelectIndex() = selectIndex

    fun getWithdrawMoney() = lotteryResult.value?.money?.toDoubleOrNull() ?: 0.0

    fun initData() {
        // If this is 0 or less, startCountDown posts -1 at once and schedules no tick.
        countDownLeft = AppConfigManager.config.auto_jump_time
    }

    /** "1" asks for the grid, "2" draws. */
    fun requestLottery(from: String, type: String) {
        if (type == "1") {
            lotteryData.value = AppBackend.instance.lotteryPage()
            return
        }
        val (result, red) = AppBackend.instance.draw()
        pendingRedInfo = red
        lotteryResult.value = result
    }

    /** Lights the cells in turn, two rounds and on to the prize; a red packet then shows its reward. */
    fun startLottery() {
        val cells = lotteryData.value?.dataList ?: return
        val target = lotteryResult.value?.index ?: return
        // With 9 cells and target 4, steps is 9 × 2 + 4 = 22, so 23 frames run 80 ms apart, and
        // the last, at 1760 ms, lights cell 22 % 9 = 4.
        val steps = cells.size * 2 + target
        for (step in 0..steps) {
            handler.postDelayed({
                cells.forEachIndexed { i, cell -> cell.isSelect = i == step % cells.size }
                refreshList.value = step
                if (step == steps) {
                    selectIndex = target
                    // The let block returns Unit, never null, so lotteryFinish fires only when no
                    // red packet is pending.
                    pendingRedInfo?.let { redInfo.value = it } ?: run { lotteryFinish.value = true }
                }
            }, step * STEP_MS)
        }
    }

    fun startCountDown() = countDown(countDownLeft)

    /**
     * Removes only the pending countdown tick; lottery frames already posted still run.
     */
    fun stopCountDown() = handler.removeCallbacks(tick)

    /** Posts the seconds left once a second, then -1. */
    private fun countDown(left: Int) {
        countDownLeft = left
        countDown.value = if (left > 0) left else -1
        if (left > 0) handler.postDelayed(tick, 1000)
    }

    companion object {
        const val STEP_MS = 80L
    }
}
