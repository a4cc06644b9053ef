/*
 * Called with a new list of menu items, it rebuilds the navigation menu's sections from those
 * items plus the current theme, search input and footer, then publishes the result on
 * resultLiveData.
 */
package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.api.MenuFooterData;
import app.api.MenuSearchInput;
import app.theme.ThemeColors;

/**
 * Rebuilds the section list whenever the item list changes.
 */
public final class SectionsListCombiner extends Lambda implements Function1 {
    public final MediatorLiveData<List<ViewModel>> resultLiveData;
    public final NavigationMenuViewModel viewModel;

    public SectionsListCombiner(MediatorLiveData<List<ViewModel>> resultLiveData, NavigationMenuViewModel viewModel) {
        super(1);
        this.resultLiveData = resultLiveData;
        this.viewModel = viewModel;
    }

    public final Object invoke(Object it) {
        // The cast accepts null, so a null item list reaches buildSections as it is.
        List items = (List) it;
        NavigationMenuViewModel viewModel = this.viewModel;
        // The other three inputs are read at call time. A change to them alone triggers no rebuild
        // here.
        List sections = NavigationMenuViewModel.buildSections(viewModel, (ThemeColors)viewModel.theme.getValue(), (MenuSearchInput)viewModel.searchInput.getValue(), items, (MenuFooterData)viewModel.footer.getValue());
        // setValue must run on the main thread, which LiveData checks, and it notifies active
        // observers before returning.
        this.resultLiveData.setValue(sections);
        return Unit.INSTANCE;
    }
}
