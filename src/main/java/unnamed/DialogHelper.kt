/*
 * Looks up a prompt's title, message and two button labels by id and shows them in an XPopup
 * confirm dialog with a custom layout.
 */
package unnamed

import android.app.Activity
import com.brivalio.v.show.R
import com.lxj.xpopup.XPopup

/** The app's two-button prompts, by id. */
object DialogHelper {

    private val texts = mapOf(
        10010 to arrayOf("看剧领奖励", "继续看剧，奖励越看越多", "开启提醒", "去领取"),
        10011 to arrayOf("每日奖励", "开启签到提醒，奖励不错过", "开启提醒", "领取奖励"),
        10012 to arrayOf("新人红包", "看视频领取新人红包", "放弃", "立即领取")
    )

    /** onOpenSystem answers the left button, onReceiveReward the right one. */
    fun showDialog(activity: Activity, dialogId: Int, onOpenSystem: () -> Unit = {}, onReceiveReward: () -> Unit = {}) {
        // getValue throws NoSuchElementException for any id other than the three in texts.
        val (title, content, left, right) = texts.getValue(dialogId)
        // asConfirm takes the confirm listener before the cancel one, which is why onReceiveReward
        // comes first.
        XPopup.Builder(activity).asConfirm(title, content, left, right, { onReceiveReward() }, { onOpenSystem() },
            false, R.layout.dialog_exit_to_retain).show()
    }
}
