/*
 * A generic one-method function type that maps a P argument to an R result.
 */
package unnamed;

/**
 * A result handed back to the caller.
 */
public interface ResultCallback<P, R> {

    R invoke(P p);
}
