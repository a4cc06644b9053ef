package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.adapter.RecyclerViews;
import app.adapter.SearchController;
import app.databinding.MenuListBinding;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/**
 *  Binds the navigation menu view-model to the navigation menu UI
 */

public final class MenuListBinder implements ViewBinder {

    /**
     *  Returns the dependency injection container
     *
     *  @return The dependency injection container
     */

    @Override
    public final Koin getKoin() {

        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     *  Binds the viewmodel to the binding
     *
     *  @param  coroutineScope  The coroutine scope
     *  @param  binding         The binding
     *  @param  viewModel       The viewmodel
     */

    @Override
    public void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {

        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");

        NavigationMenuViewModel menuViewModel = (NavigationMenuViewModel)viewModel;

        // theme feeds the background coroutine and sections feeds the item coroutine; both
        // are tied to coroutineScope.
        ViewBindingUtilsKt.observeLifecycleFlow(menuViewModel.theme, coroutineScope, new NavigationMenuBackgroundCoroutine((MenuListBinding)binding, null));

        // A new provider is built per bind, so the controller lookup receives this bind's scope
        // along with the view types.
        Function0 menuItems = new MenuItemsProvider(coroutineScope);

        // Resolves the controller from the component's own scope if it has one, else from the root scope

        SearchController controller = (SearchController)((Object)this instanceof KoinScopeComponent ? ((KoinScopeComponent)(Object)this).getScope() : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(SearchController.class), null, menuItems);

        RecyclerView navigationMenuItems = ((MenuListBinding)binding).navigationMenuItems;
        Intrinsics.checkNotNullExpressionValue(navigationMenuItems, "navigationMenuItems");
        // The controller is set on the RecyclerView before the sections flow is observed. The
        // loading coroutine gets the same instance, so sections reach the controller the list
        // already shows.
        RecyclerViews.setController(navigationMenuItems, controller);

        // Collects the menu items

        ViewBindingUtilsKt.observeLifecycleFlow(menuViewModel.sections, coroutineScope, new NavigationMenuLoadingCoroutine((MenuListBinding)binding, controller, null));
    }
}
