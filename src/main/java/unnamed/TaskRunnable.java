/*
 * Abstract base that adds nothing to Runnable; subclasses must supply run.
 */
package unnamed;

public abstract class TaskRunnable implements Runnable {
}
