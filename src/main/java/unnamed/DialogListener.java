/*
 * A single-method interface, so Kotlin and Java lambdas can implement it.
 */
package unnamed;

/**
 * Receives a dialog's action code.
 */
public interface DialogListener {

    void onAction(int action);
}
