package app.scope;

/**
 * The scope for tasks that belong to no screen and live as long as the app.
 */
public final class GlobalLaunchScope {
    public static final GlobalLaunchScope INSTANCE = new GlobalLaunchScope();

    private GlobalLaunchScope() {
    }
}
