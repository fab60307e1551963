package app.coroutine;

import app.continuation.Resumable;

import app.core.UnitValue;

/**
 * A task whose body runs once it is launched.
 */
public abstract class SuspendTask implements Resumable<Object> {
    /**
     * arity is how many arguments the task's block takes, and completion what would be resumed
     * when it is done (null for a launched task); nothing here reads either yet.
     */
    protected SuspendTask(int arity, Resumable<Object> completion) {
    }

    /**
     * Runs the task's body and returns its result.
     */
    public abstract Object runBody(Object result);

    /**
     * Makes a fresh task bound to the given completion.
     */
    public abstract Resumable<UnitValue> createTask(Object value, Resumable<?> completion);
}
