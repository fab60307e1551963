/*
 * Callbacks that LifecycleDispatcher forwards to every observer still registered.
 */
package app.observer;

/**
 * Hears the start, stop and destroy events of a lifecycle.
 */
public interface LifecycleObserver {
    void onStart();

    void onStop();

    void onDestroy();
}
