/*
 * Holds the state the bottom navigation binder observes: menu items, the selected id, colors,
 * mapped badge sources and a visibility flag. Colors come from the injected flow. Visibility comes
 * from combining whether menuItems holds more than one entry with the soft keyboard flag. Badge
 * sources are read through itemsResult, which holds a LiveData that mappedItems switches to.
 */
package bottomnavigation;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.theme.ItemColors;
import app.dependencies.BottomNavigationFlow;
import app.menu.MenuItemModel;

import java.util.List;

import kotlin.collections.EmptyList;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

public final class BottomNavigationViewModel extends ViewModel {
    /**
     * Setting a new inner LiveData here makes mappedItems drop the old one and follow the new one.
     */
    public final MutableLiveData<LiveData<List<ContentTabSource>>> itemsResult = new MutableLiveData<>();
    public final LiveData<List<ContentTabSource>> mappedItems = Transformations.switchMap(this.itemsResult, ResourceMapper.INSTANCE);
    public final MutableLiveData<Integer> selectedItemId = new MutableLiveData<>();
    public final MutableLiveData<List<MenuItemModel>> menuItems;
    public final LiveData<ItemColors> colors;
    public final LiveData<Boolean> visibility;

    public BottomNavigationViewModel(BottomNavigationFlow bottomNavigationFlow, StateFlow<Boolean> isSoftKeyboardVisible) {
        List emptyList = EmptyList.INSTANCE;
        // Starts as an empty list, so the derived item count check is false at first and
        // visibility starts out false.
        this.menuItems = new MutableLiveData<List<MenuItemModel>>(emptyList);
        this.colors = FlowLiveDataConversions.asLiveData(bottomNavigationFlow);
        Flow hasMultipleItems = FlowLiveDataConversions.asFlow(Transformations.map(this.menuItems, HasMultipleItems.INSTANCE));
        ActiveStateCombiner activeStateCombiner = new ActiveStateCombiner(3, null);
        // combine emits only once both inputs have a value; the keyboard StateFlow always has one,
        // and menuItems has one from construction.
        this.visibility = FlowLiveDataConversions.asLiveData(FlowKt.combine(hasMultipleItems, isSoftKeyboardVisible, activeStateCombiner));
    }
}
