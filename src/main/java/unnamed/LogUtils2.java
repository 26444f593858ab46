/*
 * Static logging shortcuts. log, debug and d all write at debug level through Log.d, while i
 * writes at info level.
 */
package unnamed;

import android.util.Log;

public class LogUtils2 {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
