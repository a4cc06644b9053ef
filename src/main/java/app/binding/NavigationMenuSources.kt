package app.binding

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import api.MenuData
import app.api.MenuFooterData
import app.api.MenuSearchInput
import app.theme.ThemeColors

/** The menu data of one navigation menu emission (null while there is none). */
object MenuDataExtractor : (Any?) -> MenuData? {
    @JvmField val instance = this

    override fun invoke(value: Any?) = value as MenuData?
}

/** Whether there is a menu: the drawer is unlocked and the toolbar offers it only then. */
object MenuTitleExtractor : (Any?) -> Boolean {
    @JvmField val instance = this

    override fun invoke(value: Any?) = value != null
}

/** The menu's search input (null when the menu has no search row). */
object BackgroundColorExtractor : (Any?) -> MenuSearchInput? {
    @JvmField val instance = this

    override fun invoke(value: Any?) = (value as MenuData?)?.searchInput
}

/**
 * Rebuilds the menu list from the latest theme, search input, sections and footer when one of
 * them changes.
 */
open class MenuSectionsCombiner(
    private val resultLiveData: MediatorLiveData<List<ViewModel>>,
    private val viewModel: NavigationMenuViewModel,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(changed: Any?) {
        resultLiveData.value = NavigationMenuViewModel.buildSections(
            viewModel,
            viewModel.sectionsFlow.value as ThemeColors?,
            viewModel.backgroundColor.value as MenuSearchInput?,
            viewModel.menuItems.value as List<Any?>?,
            viewModel.footerText.value as MenuFooterData?,
        ) as List<ViewModel>
    }
}

class SectionsListCombiner(result: MediatorLiveData<List<ViewModel>>, viewModel: NavigationMenuViewModel) :
    MenuSectionsCombiner(result, viewModel)

class FooterListCombiner(result: MediatorLiveData<List<ViewModel>>, viewModel: NavigationMenuViewModel) :
    MenuSectionsCombiner(result, viewModel)

class BackgroundListCombiner(result: MediatorLiveData<List<ViewModel>>, viewModel: NavigationMenuViewModel) :
    MenuSectionsCombiner(result, viewModel)
