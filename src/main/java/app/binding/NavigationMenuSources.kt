/*
 * Derives the navigation menu's values. Singleton extractors, reachable from Java through their
 * instance fields, take the menu data, whether a menu exists, and the search input from one
 * emission. MenuSectionsCombiner rebuilds the whole list of item view models whenever one of its
 * sources changes.
 */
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
object HasMenuExtractor : (Any?) -> Boolean {
    @JvmField val instance = this

    /**
     * Any non-null value counts as a menu, even one with no sections.
     */
    override fun invoke(value: Any?) = value != null
}

/** The menu's search input (null when the menu has no search row). */
object SearchInputExtractor : (Any?) -> MenuSearchInput? {
    @JvmField val instance = this

    /**
     * A non-null value that is not MenuData fails the cast; null gives null.
     */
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
        // The changed value is ignored and all four sources are read afresh. Any of them can
        // therefore trigger the rebuild, and a source with no value yet is passed as null.
        resultLiveData.value = NavigationMenuViewModel.buildSections(
            viewModel,
            viewModel.theme.value as ThemeColors?,
            viewModel.searchInput.value as MenuSearchInput?,
            viewModel.menuSections.value as List<Any?>?,
            viewModel.footer.value as MenuFooterData?,
        ) as List<ViewModel>
    }
}

/**
 * Adds nothing to MenuSectionsCombiner. It is a distinct type for one source, as are the two
 * classes below.
 */
class ThemeListCombiner(result: MediatorLiveData<List<ViewModel>>, viewModel: NavigationMenuViewModel) :
    MenuSectionsCombiner(result, viewModel)

class FooterListCombiner(result: MediatorLiveData<List<ViewModel>>, viewModel: NavigationMenuViewModel) :
    MenuSectionsCombiner(result, viewModel)

class SearchInputListCombiner(result: MediatorLiveData<List<ViewModel>>, viewModel: NavigationMenuViewModel) :
    MenuSectionsCombiner(result, viewModel)
