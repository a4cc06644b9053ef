/*
 * Wires a BottomNavigationViewModel to its bottom navigation view inside a coroutine scope. bind
 * starts one collector per concern: menu items, selections and reselections coming from the view,
 * visibility, colors, the selected id, and badges built from colors combined with mapped items.
 * Selections flow from the view into selectedItemId, which is observed back onto the view.
 * Reselections run the matching item's click action.
 */
package bottomnavigation;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.databinding.BottomNavBinding;
import app.viewbinding.ItemReselectionsCollector;
import app.viewbinding.ItemSelectionsCollector;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

public final class BottomNavigationBinder implements ViewBinder {
    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        // These casts throw ClassCastException if the caller passes another binding or view model
        // type.
        BottomNavBinding bottomNavBinding = (BottomNavBinding) viewBinding;
        BottomNavigationViewModel bottomNavigationViewModel = (BottomNavigationViewModel) viewModel;
        ViewBindingUtilsKt.observeLifecycleFlow(bottomNavigationViewModel.menuItems, coroutineScope, new MenuItemsBinder(this, bottomNavBinding, null));
        final BottomNavigationView bottomNavigationView = bottomNavBinding.getRoot();
        // Selections are written into the view model and reflected back on the view by
        // SelectedItemBinder, whose equality check stops it from re-selecting the same id.
        ViewBindingUtilsKt.launchCollectLatest(FlowKt.callbackFlow(new ItemSelectionsCollector(bottomNavigationView, null)), coroutineScope, new MenuItemSelectionHandler(bottomNavigationViewModel, null));
        ViewBindingUtilsKt.launchCollectLatest(FlowKt.callbackFlow(new ItemReselectionsCollector(bottomNavigationView, null)), coroutineScope, new MenuItemClickHandler(bottomNavigationViewModel, null));
        ViewBindingUtilsKt.observeLifecycleFlow(bottomNavigationViewModel.visibility, coroutineScope, new VisibilityBinder(bottomNavBinding, null));
        ViewBindingUtilsKt.observeLifecycleFlow(bottomNavigationViewModel.colors, coroutineScope, new ColorBinder(this, bottomNavBinding, null));
        ViewBindingUtilsKt.observeLifecycleFlow(bottomNavigationViewModel.selectedItemId, coroutineScope, new SelectedItemBinder(bottomNavBinding, null));
        // No badge pass happens until both colors and mappedItems have emitted at least once.
        // After that, a new value from either one re-emits the pair with the latest of the other,
        // so badges are restyled on a color change and recounted on an item change.
        ViewBindingUtilsKt.launchCollectLatest(FlowKt.combine(FlowLiveDataConversions.asFlow(bottomNavigationViewModel.colors), FlowLiveDataConversions.asFlow(bottomNavigationViewModel.mappedItems), new ItemPairCombiner(3, null)), coroutineScope, new BadgeBinder(bottomNavBinding, null));
    }
}
