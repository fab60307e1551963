package kotlinx.coroutines.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the main dispatcher: one daemon thread named main that runs launched tasks in order.
 */
public final class k_2 {
    public static final Executor a = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "main");
        thread.setDaemon(true);
        return thread;
    });

    private k_2() {
    }
}
