/*
 * A no-argument action that opens the navigation drawer by writing true to the view model's drawer
 * state. It is the opposite of CloseDrawerAction.
 */
package app.binding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Passes TRUE to drawerOpen, the only value for which HasMenuNavigationMapper passes true as its
 * third argument.
 */
public final class OpenDrawerAction extends Lambda implements Function0 {
    public final NavigationMenuViewModel viewModel;

    @Override
    public final Object invoke() {
        this.viewModel.drawerOpen.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    /**
     * super(0) gives the Function0 arity: the action takes no arguments.
     */
    public OpenDrawerAction(NavigationMenuViewModel navigationMenuViewModel) {
        super(0);
        this.viewModel = navigationMenuViewModel;
    }
}
