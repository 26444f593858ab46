/*
 * Covers the drama unlock flow: the unlock popup from DramaUnlockDialog.show, the
 * DramaRedViewModel that grants or refuses unlocks, the success popup and the exit-retain prompt.
 * These are XPopup views, so content is read through popupImplView, and each click idles the main
 * looper. showUnlock builds a drama at index 9 of 10, passes setOf(10) and an unlock count of 3,
 * and stores whatever DramaRedBean the popup hands back in result.
 */
package com.brivalio.v.show.ui.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivalio.v.show.R
import com.brivalio.v.show.viewmodel.DramaRedViewModel
import com.bytedance.sdk.dp.DPDrama
import com.jingling.common.bean.drama.DramaRedBean
import com.jingling.common.event.DpRewardEvent
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UnlockDialogsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private var result: DramaRedBean? = null

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun showUnlock(dramaId: Long): BasePopupView {
        val drama = DPDrama().apply { id = dramaId; index = 9; total = 10 }
        // show returns a nullable popup, and these tests need one each time, hence the non-null
        // assertion. The title's bold tags are rendered, so the visible text has no markup.
        val popup = DramaUnlockDialog.show(activity, drama, setOf(10), 3, "解锁<b>3</b>集", "看完视频即可解锁") { result = it }!!
        idle()
        return popup
    }

    private fun BasePopupView.click(id: Int) {
        popupImplView.findViewById<View>(id).performClick()
        idle()
    }

    private fun BasePopupView.text(id: Int) = popupImplView.findViewById<TextView>(id).text.toString()

    @Test
    fun watchingTheVideoUnlocksTheCurrentAndTheNextLockedEpisodes() {
        val popup = showUnlock(7)
        assertEquals("解锁3集", popup.text(R.id.tvUnlockCountDesc))
        // adContainer's first child is a TextView, which shows that an ad view was placed in it.
        assertEquals("广告", (popup.popupImplView.findViewById<android.view.ViewGroup>(R.id.adContainer).getChildAt(0) as TextView).text)
        popup.click(R.id.btnUnlock)
        assertEquals("shuajuunlockpopup_click", ShadowLog.getLogsForTag("EventTracker").last().msg)
        // With index 9, total 10 and setOf(10), three unlocks yield 9, 1 and 2, which leaves out
        // episode 10 from the passed set, and the bean carries 150 gold.
        assertEquals(listOf(9, 1, 2), result!!.jiShu)
        assertEquals(3, result!!.unlockCount)
        assertEquals(150, result!!.gold)
        assertFalse(popup.isShow)
        // Dismissing also unregisters the popup from EventBus, so later reward events do not reach
        // it.
        assertFalse(EventBus.getDefault().isRegistered(popup))

        showUnlock(7).click(R.id.btnUnlock)
        // The second bean's jiShu holds both rounds, so unlocked episodes accumulate across
        // unlocks.
        assertEquals(listOf(9, 1, 2, 9, 1, 2), result!!.jiShu)
    }

    @Test
    fun otherRewardsAndTheCloseButtonUnlockNothing() {
        val popup = showUnlock(8)
        // A reward event that is not the popup's own leaves result null and the popup open.
        EventBus.getDefault().post(DpRewardEvent(1090, "", "100"))
        idle()
        assertNull(result)
        assertTrue(popup.isShow)
        popup.click(R.id.closeIv)
        assertFalse(popup.isShow)
        // Closing with closeIv unlocks nothing and never calls back.
        assertNull(result)
    }

    @Test
    fun aSecondShowDismissesTheFirst() {
        val first = showUnlock(9)
        val second = showUnlock(9)
        // A second show for the same drama dismisses the earlier popup, so only the newer one
        // stays open here.
        assertFalse(first.isShow)
        assertTrue(second.isShow)
        second.dismiss()
    }

    @Test
    fun anUnknownOrUsedRedIdIsRefused() {
        val vm = DramaRedViewModel()
        // An unknown red id yields no result, only a toast.
        vm.requestUnlock("2", "", "unknown", "", "1", "1")
        assertNull(vm.unlockResult.value)
        assertEquals("红包已失效", ShadowToast.getTextOfLatestToast())
        // reportReward puts a fresh red_id into unlockResult. That id then unlocks once, with an
        // empty jiShu.
        vm.reportReward("1", "0.9", "0", "", "")
        val redId = vm.unlockResult.value!!.red_id!!
        vm.requestUnlock("2", "", redId, "", "1", "1")
        assertEquals(listOf<Int>(), vm.unlockResult.value!!.jiShu)
        // Clearing the value first shows that reusing the same red_id posts nothing.
        vm.unlockResult.value = null
        vm.requestUnlock("2", "", redId, "", "1", "1")
        assertNull(vm.unlockResult.value)
    }

    @Test
    fun unlockSuccessShowsTheRewardAndReportsConfirmOrCancel() {
        val answers = mutableListOf<Boolean>()
        // The bold tags in str are stripped for display, and start 3 with end 30 shows as 3/30.
        val bean = DramaRedBean(false, unlockCount = 3, gold = 150, yb = 3, str = "再解锁<b>27</b>集可提现", start = "3", end = 30)
        fun show() = XPopup.Builder(activity).asCustom(DramaUnlockSuccessDialog(activity, bean) { answers += it }).show()
        val popup = show()
        assertEquals("成功解锁3集剧情并获得", popup.text(R.id.descText))
        assertEquals("+150", popup.text(R.id.goldText))
        assertEquals("+3", popup.text(R.id.ybText))
        assertEquals("再解锁27集可提现", popup.text(R.id.tipText))
        assertEquals("3/30", popup.text(R.id.progressText))
        popup.click(R.id.actionButton)
        assertFalse(popup.isShow)
        show().click(R.id.closeIv)
        // The action button answers true and the close button false, recorded in call order.
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun exitToRetainConfirmsWithItsTitleAndCancelOnlyDismisses() {
        var confirmed = 0
        val dialog = ExitToRetainDialog(activity, "确定要离开吗？") { confirmed++ }
        // The same dialog instance can be shown again. Cancel only dismisses, and confirm also
        // runs the lambda once.
        var popup = dialog.show()
        assertEquals("确定要离开吗？", popup.text(R.id.tv_title))
        popup.click(R.id.tv_cancel)
        assertFalse(popup.isShow)
        assertEquals(0, confirmed)
        popup = dialog.show()
        popup.click(R.id.tv_confirm)
        assertFalse(popup.isShow)
        assertEquals(1, confirmed)
    }
}
