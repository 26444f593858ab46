/*
 * Small app helpers grouped by topic. They cover reward ads routed to the shared presenter or to
 * RewardVideoManager, money and number formatting, the clock, and window styling for dialogs and
 * system bars.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.view.Window
import com.jingling.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.jingling.common.bean.RewardVideoParam

object AdHelper {

    /** Plays a full-screen reward video for the scene; the listener gets its reward. */
    fun showFullRewardAd(activity: Activity, scene: String, listener: BestInterFullRewardAdPresenter.RewardAdListener) =
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, 16000, listener)

    fun showRewardVideo(activity: Activity?, param: RewardVideoParam) {
        // A null activity makes this a silent no-op: nothing plays and no event is posted.
        activity?.let { RewardVideoManager.showRewardVideo(it, param) }
    }
}

/**
 * toYuan divides by 100.0 in floating point, so 1234 gives 12.34 and 5 gives 0.05.
 */
object MoneyUtils {

    /** Cents as yuan with two decimals. */
    fun toYuan(cents: Int) = String.format("%.2f", cents / 100.0)
}

object NumberUtils {

    /**
     * Blank, non-numeric or out-of-range text falls back to default, so "12a" gives default.
     */
    fun parseInt(text: String, default: Int) = text.toIntOrNull() ?: default
}

object TimeUtils {

    fun now() = System.currentTimeMillis()
}

object WindowUtils {

    /** A full-screen dialog window. */
    fun setupDialogWindow(window: Window?) {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun applyStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    fun applyNavBar(activity: Activity?) {
        activity?.window?.navigationBarColor = Color.BLACK
    }
}
