/*
 * Small adapters that the pipeline controller and coordinator read through: wrappers for the
 * pipeline state flow and a toolbar lookup, a tab index read from a menu item's id, a
 * scroll-to-top block, site settings looked up by a page's home URL, and a reload sent through the
 * web view's navigation LiveData. The JvmName lets Java callers reach these top-level members as
 * ControllerParts, as ReloadOnReturnCoroutine does.
 */
@file:JvmName("ControllerParts")

package app.content

import app.binding.WebViewViewModel
import app.navigation.NavigationEvent
import app.toolbar.ToolbarViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/** The pipelines' state as the controller's blocks read it. */
class PipelineFlow(@JvmField val state: StateFlow<PipelineState>)

/** The screen's toolbar as the controller's title block asks for it. */
class ToolbarProvider(private val provider: () -> ToolbarViewModel?) {
    /**
     * Calls the provider on every read, so the result is the toolbar at that moment and can be
     * null.
     */
    val toolbarViewModel: ToolbarViewModel? get() = provider()
}

/** A tab's position in the bottom bar. */
val app.menu.MenuItemModel.index: Int get() = id

/** The page the active tab shows, as the coordinator's reselect block asks for it. */
fun interface WebViewTabState {
    fun currentWebView(): WebViewViewModel?
}

/** Scrolls a page to its top (the active tab reselected). */
class ScrollToTopCoroutine(private val webView: WebViewViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = webView.scrollToTop()
}

/** What the site at this page's home asks of the app, null while it asked nothing. */
val content.web.SiteSettings.settings: app.settings.SiteSettings? get() = app.settings.SiteSettings.of(homeUrl)

/** Has the web view load its page again (on the main thread). */
fun WebViewViewModel.reload() {
    navigationLiveData.value = NavigationEvent.Reload
}

/** Loads again the page that was left waiting (offline) once a refresh is asked for. */
fun WebViewViewModel.cancelPending() = reload()
