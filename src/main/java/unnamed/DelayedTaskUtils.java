/*
 * All four entry points go through one main-looper Handler, so tasks run on the main thread in
 * post order. execute uses delay 0, which still waits until the current message finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class DelayedTaskUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(TaskRunnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    public static void execute(TaskRunnable task) {
        postDelayed(task, 0);
    }

    public static void executeDelayed(TaskRunnable task, long delayMs) {
        postDelayed(task, delayMs);
    }

    public static void runDelayed(TaskRunnable task, long delayMs) {
        postDelayed(task, delayMs);
    }
}
