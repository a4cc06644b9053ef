/*
 * Navigation kind shown with a back arrow and back description.
 */
package app.toolbar;

import kotlin.jvm.functions.Function0;

public final class BackNavigation extends NavigationAction {
    public BackNavigation(Function0 onNavigate) {
        super(onNavigate);
    }
}
