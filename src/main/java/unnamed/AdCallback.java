/*
 * A callback for a dialog's ads: named events, and a progress value with a name.
 */
package unnamed;

/**
 * Events of the ads a dialog shows.
 */
public interface AdCallback {

    void onAdEvent(String event);

    void onAdProgress(float progress, String name);
}
