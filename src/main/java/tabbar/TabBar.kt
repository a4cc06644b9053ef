/*
 * Extensions over the bottom navigation view model that expose the tabs by position: the selected
 * id maps to an index, and an index maps back to an id. The index is recomputed when the selected
 * id changes, reading the menu items as they are at that moment; it is -1 when they are unloaded
 * or the id is not among them.
 */
package tabbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.menu.MenuItemModel
import bottomnavigation.BottomNavigationViewModel

/** The selected tab's position in the tab bar. */
val BottomNavigationViewModel.selectedIndex: LiveData<Int>
    get() = selectedItemId.map { id -> menuItems.value?.indexOfFirst { it.id == id } ?: -1 }

/** The tabs, in tab-bar order. */
val BottomNavigationViewModel.tabs: LiveData<List<MenuItemModel>>
    get() = menuItems

fun BottomNavigationViewModel.selectTab(index: Int) {
    // An index out of range, or a menu not yet loaded, does nothing. postValue lets this run off
    // the main thread, and the selection arrives later.
    menuItems.value?.getOrNull(index)?.let { selectedItemId.postValue(it.id) }
}

/** What changed the tabs: the first build, or a new menu. */
sealed class TabBarAction {
    object Initial : TabBarAction()
    object MenuUpdated : TabBarAction()
}


/** The bottom bar of the content tabs; a click on the selected item is posted to [activeTab]. */
class ContentTabViewModel(@JvmField val bottomNavigationViewModel: BottomNavigationViewModel) : ViewModel() {
    /**
     * Set on each click of the already selected item, so observers see every repeated click.
     */
    @JvmField
    val activeTab = MutableLiveData<MenuItemModel>()

    fun onClickSelectedMenuItem(item: MenuItemModel) {
        activeTab.value = item
    }
}
