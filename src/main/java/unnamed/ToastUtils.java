/*
 * Shows short toasts against the application context, so callers need no activity. showToast only
 * forwards.
 */
package unnamed;

import android.widget.Toast;

import com.jingling.common.app.BaseApplication;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.instance, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
