/*
 * Reads and writes ints and booleans in a private preferences file named app. Each call fetches
 * the preferences again, and puts save asynchronously through apply.
 */
package unnamed

import android.content.Context
import com.jingling.common.app.BaseApplication

/** The app's preferences. */
object SpUtils {

    private val prefs get() = BaseApplication.instance.getSharedPreferences("app", Context.MODE_PRIVATE)

    fun getInt(key: String, default: Int) = prefs.getInt(key, default)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
