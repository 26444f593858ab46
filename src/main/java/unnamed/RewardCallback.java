/*
 * Declares the close and progress notifications that implementers receive, both without arguments.
 */
package unnamed;

/**
 * Callbacks of the floating reward circle.
 */
public interface RewardCallback {

    void onClose();

    void onProgress();
}
