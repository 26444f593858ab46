package unnamed;

import android.util.Log;

/**
 * Stand-in for the reward SDK's task queue: a flush is logged.
 */
public class SdkTaskManager {

    private static final SdkTaskManager instance = new SdkTaskManager();

    public static SdkTaskManager getInstance() {
        return instance;
    }

    public void flush() {
        Log.i("SdkTaskManager", "flush");
    }
}
