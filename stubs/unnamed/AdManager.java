package unnamed;

import android.util.Log;

/**
 * Stand-in for the ad service's manager: logs that a reward dialog shows.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void onRewardDialogShow() {
        Log.i("AdManager", "onRewardDialogShow");
    }
}
