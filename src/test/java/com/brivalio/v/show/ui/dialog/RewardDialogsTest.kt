/*
 * Exercises the reward dialogs built on BaseAdDialogFragment inside a bare FragmentActivity. open
 * installs a callback that appends each action code to actions, shows the dialog, runs the main
 * looper and returns the dialog's view. Clicks also idle, so dismissal and follow-ups complete
 * before the asserts. Tracking events are read back from Robolectric's captured log under the
 * EventTracker tag, so checks look at the most recent messages. Config flags changed in one test
 * are not reset within it, so each later dialog reflects them.
 */
package com.brivalio.v.show.ui.dialog

import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivalio.v.show.R
import com.jingling.common.bean.HomeCircleRedBean
import com.jingling.common.bean.caige.CaigeRedInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import unnamed.AppConfigHolder

@RunWith(RobolectricTestRunner::class)
class RewardDialogsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val actions = mutableListOf<Int>()
    /**
     * One bean serves all tests. Its values appear as +100 in goldNumTv and +50 in ybNumTv, and
     * its 200 appears inside the no-ad label.
     */
    private val bean = HomeCircleRedBean("100", "50", 200)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(dialog: BaseAdDialogFragment, show: () -> Unit): View {
        dialog.setCallback { actions += it }
        show()
        idle()
        return dialog.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    private fun events() = ShadowLog.getLogsForTag("EventTracker").map { it.msg }

    /**
     * showWithBean hands over the bean and shows the dialog under the tag. The tag also picks the
     * background, as the first test checks.
     */
    private fun showDp(dialog: DpRewardDialogFragment, tag: String) =
        open(dialog) { dialog.showWithBean(activity.supportFragmentManager, tag, bean) }

    @Test
    fun dpRewardDialogShowsTheBeanAndEachButtonReportsItsAction() {
        val dialog = DpRewardDialogFragment.newInstance()
        var root = showDp(dialog, "每日任务红包任务界面")
        assertEquals("+100", root.text(R.id.goldNumTv))
        assertEquals("+50", root.text(R.id.ybNumTv))
        assertEquals("只领200红包", root.text(R.id.noAdGoldTv))
        assertEquals("看视频领取全部奖励，元宝可提现", root.text(R.id.ybDesTv))
        // createdFromResId on the drawable's shadow tells which mipmap the background was loaded
        // from: the task-screen tag gets vs_pic_task_dialog_bg, while the home tag gets
        // vs_pic_dialog_bg.
        assertEquals(R.mipmap.vs_pic_task_dialog_bg, shadowOf(root.findViewById<View>(R.id.contentLay).background).createdFromResId)
        click(root, R.id.closeIv)
        // Closing reports two codes in order, 3 then 0, and logs close_click.
        assertEquals(listOf(3, 0), actions)
        assertEquals("close_click", events().last())
        assertFalse(dialog.isShown)
        // The same instance is shown again below, so closing must remove the fragment entirely for
        // the instance to be reusable.
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())

        root = showDp(dialog, "首页")
        assertEquals(R.mipmap.vs_pic_dialog_bg, shadowOf(root.findViewById<View>(R.id.contentLay).background).createdFromResId)
        click(root, R.id.allTakeIv)
        root = showDp(dialog, "首页")
        click(root, R.id.noAdGoldTv)
        // allTakeIv reports 1 and noAdGoldTv reports 2, appended after the earlier close codes.
        // Their events are allreceive_click and only200_click.
        assertEquals(listOf(3, 0, 1, 2), actions)
        assertEquals(listOf("allreceive_click", "only200_click"), events().takeLast(2))
    }

    @Test
    fun dpRewardDialog2ShowsTheBeanOnItsOwnLayout() {
        val dialog = DpRewardDialogFragment2()
        // DpRewardDialogFragment2 takes its bean through redBean before show, rather than through
        // showWithBean, and uses its own layout ids.
        dialog.redBean = bean
        val root = open(dialog) { dialog.show(activity.supportFragmentManager, "首页") }
        assertEquals("只领200红包", root.text(R.id.noAdGoldTv))
        assertEquals("+50", root.text(R.id.ybNumTv))
        click(root, R.id.allTakeIv)
        // allTakeIv here reports only 1 and then dismisses the dialog.
        assertEquals(listOf(1), actions)
        assertFalse(dialog.isShown)
    }

    @Test
    fun caigeRewardDialogIsCentredAndTellsTheAdManager() {
        val dialog = CaigeRewardDialogFragment()
        val root = open(dialog) { dialog.showWithInfo(activity.supportFragmentManager, "九宫格", CaigeRedInfoBean("8", "3", "r1")) }
        // This dialog centres its window and logs onRewardDialogShow under the AdManager tag when
        // shown.
        assertEquals(Gravity.CENTER, dialog.dialog!!.window!!.attributes.gravity)
        assertEquals("+8", root.text(R.id.goldNumTv))
        assertEquals("+3", root.text(R.id.ybNumTv))
        assertEquals("onRewardDialogShow", ShadowLog.getLogsForTag("AdManager").last().msg)
        click(root, R.id.closeIv)
        // Its close button reports the same 3-then-0 pair as DpRewardDialogFragment.
        assertEquals(listOf(3, 0), actions)
    }

    @Test
    fun bottomAdShowsOnlyWhenAdsAreOnAndTheSwitchIsOn() {
        // Each call shows a fresh dialog, so every config change takes effect on the next one.
        fun container() = showDp(DpRewardDialogFragment.newInstance(), "首页").findViewById<ViewGroup>(R.id.tt_express_container)
        val shown = container()
        assertEquals(View.VISIBLE, shown.visibility)
        // With ads on and the switch on, the container shows and its first child is a TextView.
        assertEquals("广告", (shown.getChildAt(0) as TextView).text)
        AppConfigHolder.config.dialog_bottom_ad_switch = false
        // With dialog_bottom_ad_switch off, the container is INVISIBLE rather than GONE, so its
        // space in the layout is kept.
        assertEquals(View.INVISIBLE, container().visibility)
        AppConfigHolder.config.dialog_bottom_ad_switch = true
        AppConfigHolder.config.ad_disabled = true
        val disabled = container()
        assertEquals(View.INVISIBLE, disabled.visibility)
        // With ad_disabled, the container is hidden and also left without children.
        assertEquals(0, disabled.childCount)
    }

    @Test
    fun backKeyIsConsumedAndClosesOnlyWhenAllowed() {
        val dialog = DpRewardDialogFragment.newInstance()
        showDp(dialog, "首页")
        val back = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        // dispatchKeyEvent returns true, so the dialog consumed the back key while staying open.
        assertTrue(dialog.dialog!!.dispatchKeyEvent(back))
        idle()
        assertTrue(dialog.isShown)
        // Once canDismissOnBack is set, back dismisses the dialog and removes its fragment but
        // reports no action code.
        dialog.canDismissOnBack = true
        dialog.dialog!!.dispatchKeyEvent(back)
        idle()
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        assertTrue(actions.isEmpty())
    }

    @Test
    fun failedRewardVideoClosesAsAFullClose() {
        val dialog = DpRewardDialogFragment.newInstance()
        showDp(dialog, "首页")
        // A RewardVideoErrorFull ad event closes the dialog and reports 0 alone, not the 3-then-0
        // pair of the close button.
        dialog.onAdEvent("RewardVideoErrorFull")
        idle()
        assertEquals(listOf(0), actions)
        assertFalse(dialog.isShown)
    }
}
