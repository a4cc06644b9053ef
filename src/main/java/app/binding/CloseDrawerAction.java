/*
 * A no-argument action that closes the navigation drawer by writing false to the view model's
 * drawer state.
 */
package app.binding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Passes FALSE to drawerOpen. HasMenuNavigationMapper compares that state against TRUE.
 */
public final class CloseDrawerAction extends Lambda implements Function0 {
    public final NavigationMenuViewModel viewModel;

    @Override
    public final Object invoke() {
        this.viewModel.drawerOpen.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    /**
     * super(0) gives the Function0 arity: the action takes no arguments.
     */
    public CloseDrawerAction(NavigationMenuViewModel navigationMenuViewModel) {
        super(0);
        this.viewModel = navigationMenuViewModel;
    }
}
