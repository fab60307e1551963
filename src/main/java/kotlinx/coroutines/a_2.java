package kotlinx.coroutines;

import app.function.TwoArgFunction;

import app.scope.GlobalLaunchScope;

import java.util.concurrent.Executor;

/**
 * Launches tasks.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * Runs block.invoke(scope, null) on the dispatcher and returns at once. start, mask and the
     * last argument are defaults that callers pass through.
     */
    public static void f(GlobalLaunchScope scope, Executor dispatcher, int start, TwoArgFunction block,
                         int mask, Object unused) {
        dispatcher.execute(() -> block.invoke(scope, null));
    }
}
