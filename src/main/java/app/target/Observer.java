package app.target;

import app.observer.LifecycleObserver;

/**
 * A lifecycle observer that a LifecycleDispatcher tracks, for a target of type T.
 */
public interface Observer<T> extends LifecycleObserver {
}
