/*
 * canShow, isAllowed and canProceed share one timing window, because each one passes the same
 * application object to pass.
 */
package unnamed;

import android.os.SystemClock;

import com.jingling.common.app.BaseApplication;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fast-click gate: a key passes unless it passed less than INTERVAL ms ago. The app-wide gate is
 * keyed by the running application.
 */
public class ShowGate {

    public static final long INTERVAL = 500;

    /**
     * Weak keys let an entry vanish once nothing else references its key.
     */
    private static final Map<Object, Long> lastPass = new WeakHashMap<>();

    static synchronized boolean pass(Object key) {
        long now = SystemClock.uptimeMillis();
        Long last = lastPass.get(key);
        // A refusal leaves the stored time alone, so the window runs from the last pass. With a
        // pass at 0, a call at 300 fails and one at 500 passes.
        if (last != null && now - last < INTERVAL) {
            return false;
        }
        lastPass.put(key, now);
        return true;
    }

    public static boolean canShow() {
        return pass(BaseApplication.instance);
    }

    public static boolean isAllowed() {
        return canShow();
    }

    public static boolean canProceed() {
        return canShow();
    }
}
