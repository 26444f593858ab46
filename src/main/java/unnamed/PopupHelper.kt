/*
 * Starts an XPopup builder bound to the given activity.
 */
package unnamed

import android.app.Activity
import com.lxj.xpopup.XPopup

object PopupHelper {

    fun createBuilder(activity: Activity) = XPopup.Builder(activity)
}
