/*
 * Derives the toolbar's image URL, title and navigation from a link data flow, a menu navigation
 * flow and local mutable state. The image URL is hidden while disabled, the title shows only when
 * there is no image URL, and navigation picks the action a click should run.
 */
package app.toolbar

import androidx.lifecycle.ViewModel
import link.LinkData
import app.state.ToolbarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ToolbarViewModel(
    @JvmField val stateFlow: Flow<ToolbarState>,
    navigationMenuAction: Flow<NavigationAction>,
    linkData: Flow<LinkData?>,
    @JvmField val visibleFlow: Flow<Boolean>,
) : ViewModel() {
    @JvmField val menuOpen = MutableStateFlow(false)
    val title = MutableStateFlow<String?>(null)
    @JvmField val items = MutableStateFlow<List<MenuItemViewModel>>(emptyList())
    val navigationActionState = MutableStateFlow<NavigationAction>(NoNavigation.NONE)
    val enabled = MutableStateFlow(true)

    /**
     * While enabled is false this emits null even if a URL is present; otherwise it passes the
     * link's URL through.
     */
    @JvmField val imageUrl: Flow<String?> = linkData.map {
        it?.imageUrl
    }.combine(enabled) { imageUrl: String?, enabled: Boolean ->
        if (!enabled) {
            null
        } else {
            imageUrl
        }
    }
    /**
     * This emits the title only while imageUrl is null, so any non-null URL hides it.
     */
    @JvmField val displayTitle = title.combine(imageUrl.map { it == null }) { title: String?, hasImage: Boolean ->
        if (!hasImage) {
            null
        } else {
            title
        }
    }

    /**
     * A menu action other than NONE wins, except that an OpenDrawerNavigation menu action yields
     * to any action state that is set.
     */
    @JvmField val navigationTarget = navigationActionState.combine(navigationMenuAction) { actionState, menuAction ->
        if (menuAction != NoNavigation.NONE &&
                (menuAction !is OpenDrawerNavigation ||
                        actionState == null ||
                        actionState == NoNavigation.NONE)) {
            menuAction
        } else {
            actionState
        }
    }
    @JvmField val hasNavigation = navigationTarget.map {
        it != NoNavigation.NONE
    }
}
