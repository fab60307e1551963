package app.ref;

/**
 * A mutable slot that a callback fills in for the thread waiting on it.
 */
public final class ResultHolder {
    public Object value;
}
