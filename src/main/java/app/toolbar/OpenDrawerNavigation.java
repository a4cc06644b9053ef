/*
 * Navigation kind shown with the menu icon and open-drawer description.
 */
package app.toolbar;

import kotlin.jvm.functions.Function0;

public final class OpenDrawerNavigation extends NavigationAction {
    public OpenDrawerNavigation(Function0 onNavigate) {
        super(onNavigate);
    }
}
