/*
 * Drives the nine-cell lottery dialog inside a bare FragmentActivity. Each test opens the dialog,
 * clicks start and advances the main looper, so the draw and its follow-up dialogs finish before
 * the assertions. The fragment's constructor callback appends each reported value to reports, and
 * the tests compare that list with the outcome they expect. Outcomes come from AppBackend, so a
 * test can move the backend ahead to reach a different prize.
 */
package com.brivalio.v.show.ui.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivalio.v.show.R
import com.brivalio.v.show.backend.AppBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NineLotteryFragmentTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val reports = mutableListOf<Int>()

    /**
     * A zero auto_jump_time keeps the countdown text GONE, and nothing draws until startIv is
     * clicked. The countdown test raises it again itself.
     */
    @Before
    fun noAutoDraw() {
        AppConfigHolder.config.auto_jump_time = 0
    }

    /**
     * idleFor with 0 runs only tasks already due; a positive ms also fires delays up to that
     * point.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open() = NineLotteryFragment { reports += it }.also {
        it.show(activity.supportFragmentManager, "nine")
        idle()
    }

    private fun draw(fragment: NineLotteryFragment) {
        fragment.mDatabind.startIv.performClick()
        // Three seconds is enough in these tests for the spin and the steps chained after it.
        idle(3000)
    }

    /**
     * isAdded turns false once the dialog fragment is dismissed and removed, which is how these
     * tests detect closing.
     */
    private fun closed(fragment: NineLotteryFragment) = !fragment.isAdded

    @Test
    fun aCashPrizeIsBoundVerifiedWithdrawnAndReported() {
        val lottery = open()
        assertEquals(9, lottery.mDatabind.lotteryGv.adapter.count)
        assertEquals(View.GONE, lottery.mDatabind.countDownTv.visibility)
        draw(lottery)
        // The start button stays disabled after a draw, so a second spin cannot begin.
        assertFalse(lottery.mDatabind.startIv.isEnabled)
        // A cash prize goes through binding first, which the toast marks. The result then asks for
        // neither captcha nor phone checks, so the flow goes straight to withdrawal and the
        // lottery closes.
        assertTrue(ShadowToast.showedToast("微信绑定成功"))
        val result = lottery.mViewModel.getLotteryResult().value!!
        assertFalse(result.isVerifyCaptcha || result.isVerifyPhone)
        assertTrue(closed(lottery))
        // The payment popup is the content frame's last child, because it is added on top of the
        // activity's own views.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val payment = content.getChildAt(content.childCount - 1)
        assertEquals("0.3元", payment.findViewById<TextView>(R.id.tvAmount).text.toString())
        assertEquals("已提现到微信", payment.findViewById<TextView>(R.id.tvChannel).text.toString())
        payment.findViewById<View>(R.id.btnConfirm).performClick()
        // Confirming the payment reports 1 for the cash prize; an empty cell reports 0 instead.
        assertEquals(listOf(1), reports)
    }

    @Test
    fun aRedPacketShowsItsRewardDialogAndAnEmptyCellReportsZero() {
        // Moving the backend ahead by one draw makes this lottery land on a red packet and the
        // next one on an empty cell.
        AppBackend.instance.draw()
        val lottery = open()
        draw(lottery)
        // The red packet opens CaigeRewardDialogFragment as the lottery's only child fragment, and
        // the lottery stays open until that dialog is taken.
        val reward = lottery.childFragmentManager.fragments.single() as CaigeRewardDialogFragment
        assertEquals("+200", reward.requireView().findViewById<TextView>(R.id.goldNumTv).text.toString())
        assertFalse(closed(lottery))
        reward.requireView().findViewById<View>(R.id.allTakeIv).performClick()
        idle()
        assertTrue(closed(lottery))

        val empty = open()
        draw(empty)
        // reports holds only the 0 of the empty cell, so the red packet path reported nothing to
        // its callback.
        assertEquals(listOf(0), reports)
        assertTrue(closed(empty))
    }

    @Test
    fun aRefusedWithdrawToastsAndCloses() {
        val lottery = open()
        // Calling withdraw directly with an unknown second argument makes the backend refuse it.
        // The fragment then toasts and closes.
        lottery.mViewModel.withdraw("1", "unknown", "1", "2", "1")
        idle()
        assertEquals("提现失败，奖励已领取", ShadowToast.getTextOfLatestToast())
        assertTrue(closed(lottery))
    }

    @Test
    fun theCountdownDrawsAtItsEnd() {
        // With two seconds, the label counts down once per second, and at zero the draw starts and
        // disables startIv.
        AppConfigHolder.config.auto_jump_time = 2
        val lottery = open()
        assertEquals("2 S后自动抽奖", lottery.mDatabind.countDownTv.text.toString())
        idle(1000)
        assertEquals("1 S后自动抽奖", lottery.mDatabind.countDownTv.text.toString())
        // Until the countdown ends, startIv is still enabled for a manual draw.
        assertTrue(lottery.mDatabind.startIv.isEnabled)
        idle(1000)
        assertFalse(lottery.mDatabind.startIv.isEnabled)
    }
}
