/*
 * Runs for each active bottom-bar item. A web view that is not at its top is scrolled there, and
 * every other case hands the item's index to UpdateActiveIndexAction on the pipeline manager. Both
 * branches only launch coroutines, so the handler never waits for the scroll or the index update.
 */
package app.content

import bottomnavigation.BottomNavigationItem
import kotlinx.coroutines.launch

internal class TabReselectLambda(private val initializer: ContentInitializer) : suspend (BottomNavigationItem) -> Unit {

    /**
     * Handles a collected active bottom navigation item.
     *
     * If the current web view exists and is not at its top, [ScrollToTopCoroutine] is launched
     * in the web view's scope. Otherwise [UpdateActiveIndexAction] is launched in the
     * pipeline scope of the [TabPipelineManager] with the item's index.
     *
     * @param activeItem The currently selected [BottomNavigationItem].
     */
    override suspend fun invoke(activeItem: BottomNavigationItem) {
        val webView = initializer.webViewTabState.currentWebView()
        // Written as == false, so a null atTop value, like true, goes to the index update
        // instead of scrolling.
        if (webView != null && webView.atTop.value == false) {
            val scrollToTop = ScrollToTopCoroutine(webView)
            // Launched, not awaited: the scroll runs in the web view's own scope and this handler
            // returns at once.
            webView.scope.launch(block = scrollToTop)
        } else {
            // Example: item index 2 with the web view at its top launches
            // UpdateActiveIndexAction(manager, 2, true) on pipelineScope.
            val index = activeItem.index
            val manager = initializer.pipelineManager
            val indexLambda = UpdateActiveIndexAction(manager, index, true)
            manager.pipelineScope.launch(block = indexLambda)
        }
    }
}
