package unnamed;

import android.content.Context;

/**
 * Stand-in for the analytics service's reporter: logs like EventTracker.
 */
public class EventReporter {

    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void reportEvent(Context context, String name) {
        EventTracker.getInstance().onEvent(context, name);
    }
}
