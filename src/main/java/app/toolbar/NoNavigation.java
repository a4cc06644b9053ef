package app.toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Removes the navigation icon; its callback is the no-op UnitLambda.
 */
public final class NoNavigation extends NavigationAction {
    public static final NoNavigation INSTANCE = new NoNavigation(UnitLambda.INSTANCE);

    // The same instance under the name the Kotlin callers use.
    public static final NoNavigation NONE = INSTANCE;

    public NoNavigation(Function0 onNavigate) {
        super(onNavigate);
    }
}
