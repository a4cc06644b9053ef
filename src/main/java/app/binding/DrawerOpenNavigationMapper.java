/*
 * Observes the drawer-open state. On each new value it rebuilds the toolbar's navigation action
 * from that value and the current has-menu value, then writes the action to the shared mediator.
 */
package app.binding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.toolbar.NavigationAction;

/**
 * Rebuilds the navigation action each time a new Boolean arrives.
 */
public final class DrawerOpenNavigationMapper extends Lambda implements Function1 {
    public final NavigationMenuViewModel viewModel;
    public final androidx.lifecycle.MediatorLiveData<NavigationAction> liveData;

    public DrawerOpenNavigationMapper(androidx.lifecycle.MediatorLiveData<NavigationAction> mutableLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.liveData = mutableLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        NavigationMenuViewModel navigationMenuViewModel = this.viewModel;
        // hasMenu counts as true only when its value is TRUE, so null gives false. Example:
        // hasMenu TRUE and a new false give createDrawerNavigation(viewModel, true, false). A null
        // arrival fails at unboxing.
        NavigationAction navigationAction = NavigationMenuViewModel.createDrawerNavigation(navigationMenuViewModel, Intrinsics.areEqual(navigationMenuViewModel.hasMenu.getValue(), Boolean.TRUE), ((Boolean) obj).booleanValue());
        this.liveData.setValue(navigationAction);
        return Unit.INSTANCE;
    }
}
