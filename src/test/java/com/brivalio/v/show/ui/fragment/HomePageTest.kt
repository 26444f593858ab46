/*
 * Launches MainActivity under Robolectric and checks the home fragment: balances, the paged drama
 * grid, the detail round trip and the new-user popup chain. home and bind are getters, so after a
 * relaunch or a recreate they read the newest activity. top takes the content frame's last child,
 * where XPopup popups add themselves, and title reads that popup's tv_title. tap clicks inside the
 * top view and idles, and started pops the next started intent from the shadow, or null when none
 * is queued.
 */
package com.brivalio.v.show.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.brivalio.v.show.MainActivity
import com.brivalio.v.show.R
import com.bytedance.sdk.dp.DPSdk
import com.jingling.common.app.AppApplication
import com.jingling.common.app.appViewModel
import com.jingling.common.event.ContinueFlowEvent
import com.jingling.common.webview.WebViewActivity
import com.jingling.mvvm.ui.BaseReplaceFragmentActivity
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
import unnamed.AppConfigHolder
import unnamed.DPInitEvent
import unnamed.SpUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    private lateinit var activity: MainActivity
    /**
     * single throws unless the activity holds exactly one fragment, so a stray dialog fragment
     * would fail the test here.
     */
    private val home get() = activity.supportFragmentManager.fragments.single() as DPDramaVideoFragment2
    private val bind get() = home.mDatabind

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Every launch builds a new activity and reassigns activity. Preferences and config changed
     * earlier in the same test stay in place.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().also {
        activity = it.get()
        idle()
    }

    private fun top(): View = activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) }

    private fun title() = (top() as BasePopupView).popupImplView.findViewById<TextView>(R.id.tv_title).text.toString()

    private fun tap(id: Int, ms: Long = 0) {
        top().findViewById<View>(id).performClick()
        idle(ms)
    }

    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun homePageShowsBalancesAndPagesOfDramasToTheEnd() {
        launch()
        assertEquals("0.00元", bind.tvGold.text.toString())
        assertEquals("0元宝", bind.tvYbGold.text.toString())
        val adapter = bind.recyclerView.adapter!!
        // One header row plus a first page of five dramas.
        assertEquals(1 + 5, adapter.itemCount)
        val spans = (bind.recyclerView.layoutManager as GridLayoutManager).spanSizeLookup
        // Position 1 takes two spans and position 2 takes one, while the header at position 0
        // fills the full width.
        assertEquals(listOf(2, 1), listOf(spans.getSpanSize(1), spans.getSpanSize(2)))
        assertEquals(bind.recyclerView.width, bind.recyclerView.layoutManager!!.findViewByPosition(0)!!.width)
        assertEquals(View.GONE, bind.root.findViewById<View>(R.id.layoutLastWatch).visibility)
        // Two more loads bring the count to 1 + 12, and then the footer shows the no-more-data
        // text, so paging has reached its end.
        repeat(2) { home.onLoadMore(bind.refreshLayout) }
        assertEquals(1 + 12, adapter.itemCount)
        val nothing = activity.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing)
        // Collects every TextView text under the refresh layout, hidden ones included, to find the
        // footer message.
        fun texts(v: View): List<CharSequence> = if (v is TextView) listOf(v.text) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
        assertTrue(nothing in texts(bind.refreshLayout))
        home.onRefresh(bind.refreshLayout)
        // Refreshing drops back to the first page of five.
        assertEquals(1 + 5, adapter.itemCount)
        idle(1000)
        // The layout enters its refreshing state here, and a null emission of pagingData is enough
        // to end it.
        bind.refreshLayout.autoRefreshAnimationOnly()
        idle(1000)
        assertTrue(bind.refreshLayout.isRefreshing)
        home.mViewModel.pagingData.value = null
        idle(1000)
        assertFalse(bind.refreshLayout.isRefreshing)
    }

    @Test
    fun anItemOpensItsDetailAndEveryOtherReturnAsksToWatchOn() {
        // splashShow holds back the new-user popup chain, so popups stay off the screen for this
        // test.
        AppApplication.instance.splashShow = true
        launch()
        bind.recyclerView.layoutManager!!.findViewByPosition(1)!!.performClick()
        val intent = started()
        assertEquals(BaseReplaceFragmentActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().get()
        // The detail screen's first content view is a TextView that starts with the drama's title.
        assertTrue(detail.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).let { (it as TextView).text.startsWith("逆袭人生") })
        fun back() {
            // receiveResult delivers RESULT_OK for the detail intent, as when the user comes back
            // from it.
            shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null)
            idle()
        }
        back()
        // The first return shows no prompt; only the second return, below, opens one, so the
        // prompt comes on every other return.
        assertTrue(top() !is BasePopupView)
        bind.recyclerView.layoutManager!!.findViewByPosition(1)!!.performClick()
        back()
        assertEquals("看剧领奖励", title())
        launch()
        // A fresh launch now shows the last-watched row, since a drama has been opened.
        assertEquals(View.VISIBLE, bind.root.findViewById<View>(R.id.layoutLastWatch).visibility)
        bind.root.findViewById<View>(R.id.tvMore).performClick()
        // tvMore opens the history screen, which is named through the fragment extra of the
        // started intent.
        assertEquals(DPDramaHistoryFragment::class.java.name, started().getStringExtra("fragment"))
    }

    @Test
    fun newUserFlowWithdrawsTakesTheRedPacketAndSigns() {
        val controller = launch()
        // A first launch with default state starts the new-user chain: the withdraw chance, the
        // payment, the new-user red packet and then the sign-in.
        assertEquals("恭喜获得提现机会", title())
        tap(R.id.tv_confirm)
        assertEquals("0.3元", top().findViewById<TextView>(R.id.tvAmount).text.toString())
        tap(R.id.btnConfirm)
        assertEquals("新人红包", title())
        tap(R.id.tv_confirm)
        assertEquals("恭喜获得剧集免费观看资格", ShadowToast.getTextOfLatestToast())
        assertEquals("+500", bind.addMoneyAnim.tvRedGold.text.toString())
        // The balance text changes only after idling 2200 ms, once the +500 animation has run.
        idle(2200)
        assertEquals("0.50元", bind.tvGold.text.toString())
        assertEquals("七日签到", title())
        tap(R.id.tv_confirm)
        assertEquals(View.GONE, bind.root.findViewById<View>(R.id.gp_sign_in).visibility)
        // The finished chain is recorded under KEY_NEW_USER_RED, which later launches read.
        assertTrue(SpUtils.getBoolean("KEY_NEW_USER_RED", false))

        ShadowToast.reset()
        // Recreating keeps preferences, so the chain does not replay. The popup a returning user
        // sees comes first, and no toast repeats.
        activity = controller.recreate().get()
        idle()
        assertEquals("每日奖励", title())
        assertNull(ShadowToast.getLatestToast())
        launch()
        assertEquals("每日奖励", title())
        // A returning user is not sent into any activity, unlike a new user who cancels every
        // step.
        assertNull(started())
    }

    @Test
    fun closingEachStepGoesOnAndTheNewUserOpensTheirFirstDrama() {
        launch()
        // Cancelling each popup still moves on to the next step.
        tap(R.id.tv_cancel)
        assertEquals("新人红包", title())
        tap(R.id.tv_cancel)
        assertEquals("七日签到", title())
        tap(R.id.tv_cancel)
        // After the last cancel, a new user goes straight into their first drama, id 1001, and
        // KEY_IS_AUTO_SKIPPED_DRAMA records that.
        assertTrue(started().getBundleExtra("args")!!.getString("key_drama")!!.contains("\"id\":1001"))
        assertTrue(SpUtils.getBoolean("KEY_IS_AUTO_SKIPPED_DRAMA", false))
    }

    @Test
    fun aReturningUserSeesTheFirstEnterDialogAndANonTargetSkipsTheWithdraw() {
        SpUtils.putBoolean("KEY_IS_FIRST_ENTER_DRAMA_HOME", false)
        SpUtils.putBoolean("KEY_NEW_USER_RED", true)
        // These flags mark a user past first entry and past the new-user packet. With
        // is_rta_target false the withdraw step is skipped, and confirming the first dialog leads
        // to sign-in.
        AppConfigHolder.config.is_rta_target = false
        launch()
        assertEquals("每日奖励", title())
        tap(R.id.tv_confirm)
        assertEquals("七日签到", title())
    }

    @Test
    fun aShowingSplashHoldsTheFlowUntilContinue() {
        AppApplication.instance.splashShow = true
        launch()
        assertTrue(top() !is BasePopupView)
        // Posting ContinueFlowEvent releases the held chain, which then opens its first popup.
        EventBus.getDefault().post(ContinueFlowEvent())
        idle()
        assertEquals("恭喜获得提现机会", title())
    }

    @Test
    fun customerServiceShowsOnlyWithAnAddress() {
        launch()
        bind.ivCustomservice.performClick()
        val intent = started()
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("人工客服", intent.getStringExtra("title"))
        // Without kf_url, a fresh launch hides the customer-service button.
        AppConfigHolder.config.kf_url = null
        launch()
        assertEquals(View.GONE, bind.ivCustomservice.visibility)
    }

    @Test
    fun homeStateTrackingAndSdkStart() {
        AppApplication.instance.splashShow = true
        launch()
        assertTrue(ShadowLog.getLogsForTag("EventTracker").any { it.msg == "shuajupage_show" })
        home.setHomeState(3)
        // setHomeState stores the state on the shared appViewModel and leaves dramaHomeExtra null.
        assertEquals(3, appViewModel.dramaHomeState.value)
        assertNull(appViewModel.dramaHomeExtra.value)
        // A failed DPInitEvent only toasts. The refresh then waits for DPSdk.start, after which
        // the grid holds the header and ten dramas.
        EventBus.getDefault().post(DPInitEvent(false))
        idle()
        assertEquals("sdk初始化失败了", ShadowToast.getTextOfLatestToast())
        home.onRefresh(bind.refreshLayout)
        DPSdk.start()
        idle()
        assertEquals(1 + 10, bind.recyclerView.adapter!!.itemCount)
    }
}
