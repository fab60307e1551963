package app.continuation;

/**
 * The completion a task resumes once it is done, with a result of type T.
 */
public interface Resumable<T> {
}
