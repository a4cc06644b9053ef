/*
 * Base for navigation kinds, each carrying its onNavigate callback; ToolbarMenuUpdater chooses
 * icons by concrete subclass.
 */
package app.toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class NavigationAction {
    public final Function0<Unit> onNavigate;

    public NavigationAction(Function0 onNavigate) {
        this.onNavigate = onNavigate;
    }

    public NavigationAction() {
        throw null;
    }
}
