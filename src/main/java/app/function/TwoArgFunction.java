package app.function;

/**
 * A block taking two arguments, such as a task's scope and its completion.
 */
public interface TwoArgFunction {
    Object invoke(Object first, Object second);
}
