/*
 * Tests DpRewardDramaView under Robolectric through the floating window it adds. Each test feeds
 * it a HomePageBean and a series of setDpStatus calls, then advances the main looper so the view's
 * timers run. It then checks the view's texts, visibility, animation and the onClose and
 * onProgress counts.
 */
package com.brivalio.v.show.ui.view

import android.content.res.Resources
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivalio.v.show.R
import com.jingling.common.bean.HomePageBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.RewardCallback
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DpRewardDramaViewTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * JUnit builds a new instance for each test, so both counters start at zero every time.
     */
    private var closed = 0
    private var progressed = 0
    private val view = DpRewardDramaView(activity, object : RewardCallback {
        override fun onClose() {
            closed++
        }

        override fun onProgress() {
            progressed++
        }
    })
    /**
     * This must come after view, because building the view adds its window; the last view the
     * shadow window manager holds is that window.
     */
    private val root: View = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.last()

    /**
     * The extra 100 ms lets a timer due on the exact second fire, and it adds up: idle(3) then
     * idle(2) advances 5200 ms.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 100))

    private fun visibility(id: Int) = root.findViewById<View>(id).visibility

    private fun lap(seconds: Long) {
        view.setDpStatus(4)
        view.setDpStatus(1)
        idle(seconds)
    }

    @Test
    fun lapsFillTheCircleThenTheEndStateClosesAfterFiveSeconds() {
        view.initData(HomePageBean(2, 2, 0, 1))
        lap(2)
        assertEquals("1/2", root.findViewById<TextView>(R.id.progressNumTv).text.toString())
        assertEquals(1, progressed)
        root.findViewById<View>(R.id.contentLay).performClick()
        assertEquals("转满2圈即可领取奖励哦～", ShadowToast.getTextOfLatestToast())

        lap(2)
        // The lap that fills the circle at 2/2 does not call onProgress; it shows the end state
        // instead.
        assertEquals(1, progressed)
        assertEquals(View.VISIBLE, visibility(R.id.endProgressTv))
        assertEquals(View.VISIBLE, visibility(R.id.tipsTextTv))
        // The tips text hides and contentLay gets an animation 3100 ms after the end state, but
        // the close comes only at 5200 ms.
        idle(3)
        assertEquals(View.GONE, visibility(R.id.tipsTextTv))
        assertNotNull(root.findViewById<View>(R.id.contentLay).animation)
        assertEquals(0, closed)
        idle(2)
        assertEquals(1, closed)
    }

    @Test
    fun clickWhenCompleteClosesAndTheSwitchOffKeepsItOpen() {
        view.initData(HomePageBean(1, 1, 0, 0))
        lap(1)
        // This bean never closes on its own: 7200 ms pass without a close, yet a click on the full
        // circle closes it once.
        idle(6)
        assertEquals(0, closed)
        idle(1)
        root.findViewById<View>(R.id.contentLay).performClick()
        assertEquals(1, closed)
    }

    @Test
    fun pauseKeepsTheLapAndResetsClearIt() {
        view.initData(HomePageBean(2, 3, 1, 1))
        view.setDpStatus(1)
        idle(1)
        // Status 0 pauses 1100 ms into the lap, and the 5100 ms paused count for nothing. Another
        // 1100 ms after resuming finishes the same lap.
        view.setDpStatus(0)
        idle(5)
        assertEquals(0, progressed)
        view.setDpStatus(1)
        idle(1)
        assertEquals("2/3", root.findViewById<TextView>(R.id.progressNumTv).text.toString())
        // Status -1 resets the count to 0 and leaves no animation on contentLay.
        view.setDpStatus(-1)
        assertEquals("0/3", root.findViewById<TextView>(R.id.progressNumTv).text.toString())
        assertNull(root.findViewById<View>(R.id.contentLay).animation)
    }

    @Test
    fun dragMovesTheWindowAndDestroyRemovesIt() {
        val content = root.findViewById<View>(R.id.contentLay)
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300f, 500f, 0))
        val params = root.layoutParams as WindowManager.LayoutParams
        // With screen width W, x = W - 300 - w/2, measured from the right edge so that the window
        // centres under the finger; y = 500 - h/2 - 25.
        assertEquals(300, Resources.getSystem().displayMetrics.widthPixels - params.x - root.measuredWidth / 2)
        assertEquals(500 - root.measuredHeight / 2 - 25, params.y)
        view.hideView()
        assertFalse(root.isAttachedToWindow)
        // onDestroy, called after hideView and attachActivity, leaves the window detached without
        // throwing.
        view.attachActivity(activity)
        view.onDestroy()
        assertFalse(root.isAttachedToWindow)
    }
}
