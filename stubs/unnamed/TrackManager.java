package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service's page tracking: clicks go to EventTracker, page views are
 * logged.
 */
public class TrackManager {

    private static final TrackManager instance = new TrackManager();

    public static TrackManager getInstance() {
        return instance;
    }

    public void trackClick(Context context, String name) {
        EventTracker.getInstance().onEvent(context, name);
    }

    public void trackViewStart(Context context, String name) {
        Log.i("TrackManager", "start " + name);
    }

    public void trackViewEnd(Context context, String name) {
        Log.i("TrackManager", "end " + name);
    }
}
