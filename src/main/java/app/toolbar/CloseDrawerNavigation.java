/*
 * Navigation kind for closing the drawer; it keeps the back-arrow icon.
 */
package app.toolbar;

import kotlin.jvm.functions.Function0;

public final class CloseDrawerNavigation extends NavigationAction {
    public CloseDrawerNavigation(Function0 onNavigate) {
        super(onNavigate);
    }
}
