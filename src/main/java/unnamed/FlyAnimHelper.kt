/*
 * FlyAnimHelper moves a temporary copy of an image across the window, and RewardCalc sets how many
 * coins fly.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

object FlyAnimHelper {

    /** Flies a copy of from's image over the activity onto target in moveTime seconds. */
    fun play(from: ImageView, to: View, activity: Activity, target: View, moveTime: Float) {
        val root = activity.window.decorView as ViewGroup
        val start = IntArray(2).also { from.getLocationInWindow(it) }
        val end = IntArray(2).also { target.getLocationInWindow(it) }
        val coin = ImageView(activity).apply {
            setImageDrawable(from.drawable)
            x = start[0].toFloat()
            y = start[1].toFloat()
        }
        // The copy is added to the decor view at from's size and removed in the end action, so
        // each play leaves no view behind.
        root.addView(coin, from.width, from.height)
        coin.animate().x(end[0].toFloat()).y(end[1].toFloat()).setDuration((moveTime * 1000).toLong())
            .withEndAction { root.removeView(coin) }.start()
    }
}

/**
 * 50 gold gives 0, raised to 1; 350 gives 3; 5000 gives 50, capped at 10.
 */
object RewardCalc {

    /** One coin flies per 100 gold, 1 to 10. */
    fun getFlyCount(gold: Int) = (gold / 100).coerceIn(1, 10)
}
