/*
 * Navigation kind shown with a close icon and close description.
 */
package app.toolbar;

import kotlin.jvm.functions.Function0;

public final class CloseNavigation extends NavigationAction {
    public CloseNavigation(Function0 onNavigate) {
        super(onNavigate);
    }
}
