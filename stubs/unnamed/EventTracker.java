package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: logs each event under the tag "EventTracker".
 */
public class EventTracker {

    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void onEvent(Context context, String name) {
        Log.i("EventTracker", name);
    }
}
