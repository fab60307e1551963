/*
 * These tests check that LifecycleDispatcher passes each event to every added observer and stops
 * calling removed or cleared ones. They also check that an observer can remove itself inside a
 * callback. Each Recorder appends "name event" to the shared heard list. Tests sort that list
 * before comparing, so the order in which the dispatcher visits observers doesn't matter.
 */
package app.observer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.target.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LifecycleDispatcherTest {
    private final List<String> heard = new ArrayList<>();
    /**
     * JUnit creates a new instance for each test method, so every test starts with an empty heard
     * list and an empty dispatcher.
     */
    private final LifecycleDispatcher dispatcher = new LifecycleDispatcher();

    private class Recorder implements Observer<String> {
        final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override
        public void onStart() {
            heard.add(this.name + " start");
        }

        @Override
        public void onStop() {
            heard.add(this.name + " stop");
        }

        @Override
        public void onDestroy() {
            heard.add(this.name + " destroy");
        }
    }

    @Test
    void eachEventReachesEveryObserver() {
        Recorder a = new Recorder("a");
        Recorder b = new Recorder("b");
        dispatcher.addObserver(a);
        dispatcher.addObserver(b);
        dispatcher.onStart();
        dispatcher.onStop();
        dispatcher.onDestroy();
        // Sorting by natural String order puts destroy before start before stop for each name,
        // which is why the expected list looks out of event order.
        heard.sort(null);
        assertEquals(List.of("a destroy", "a start", "a stop", "b destroy", "b start", "b stop"), heard);
    }

    @Test
    void removedAndClearedObserversHearNothing() {
        Recorder a = new Recorder("a");
        Recorder b = new Recorder("b");
        dispatcher.addObserver(a);
        dispatcher.addObserver(b);
        dispatcher.removeObserver(a);
        dispatcher.onStart();
        assertEquals(List.of("b start"), heard);
        // After clearing, neither onStop nor onDestroy reaches anyone, so heard must still hold
        // only b's start.
        dispatcher.clearObservers();
        dispatcher.onStop();
        dispatcher.onDestroy();
        assertEquals(List.of("b start"), heard);
    }

    @Test
    void observersMayRemoveThemselvesDuringAnEvent() {
        // Held here, since the dispatcher holds its observers weakly.
        List<Recorder> quitters = new ArrayList<>();
        for (String name : List.of("a", "b", "c")) {
            Recorder quitter = new Recorder(name) {
                @Override
                public void onStart() {
                    super.onStart();
                    // Removing itself while the dispatcher is delivering onStart must not throw or
                    // skip the others. onStop then reaches nobody, which leaves exactly three
                    // start entries.
                    dispatcher.removeObserver(this);
                }
            };
            quitters.add(quitter);
            dispatcher.addObserver(quitter);
        }
        dispatcher.onStart();
        dispatcher.onStop();
        heard.sort(null);
        assertEquals(List.of("a start", "b start", "c start"), heard);
    }
}
