/*
 * Fans lifecycle events out to a weakly held set of observers. onStart, onStop and onDestroy each
 * call the method of the same name on every registered observer, walking the list that
 * ListUtils.snapshot returns for the set. The remaining methods add, remove or clear observers.
 */
package app.observer;

import app.target.Observer;

import app.util.ListUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleObserver {
    /**
     * Backed by a WeakHashMap, so an observer stays registered only while something else keeps it
     * reachable; adding an equal observer twice keeps a single entry.
     */
    private final Set<Observer<?>> observers = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public void onStart() {
        Iterator<Observer<?>> it = ListUtils.snapshot(this.observers).iterator();
        while (it.hasNext()) {
            it.next().onStart();
        }
    }

    @Override
    public void onStop() {
        Iterator<Observer<?>> it = ListUtils.snapshot(this.observers).iterator();
        while (it.hasNext()) {
            it.next().onStop();
        }
    }

    public void clearObservers() {
        this.observers.clear();
    }

    public List<Observer<?>> getObservers() {
        return ListUtils.snapshot(this.observers);
    }

    public void addObserver(Observer<?> o) {
        this.observers.add(o);
    }

    public void removeObserver(Observer<?> o) {
        this.observers.remove(o);
    }

    @Override
    public void onDestroy() {
        for (Observer<?> observer : ListUtils.snapshot(this.observers)) {
            observer.onDestroy();
        }
    }
}
