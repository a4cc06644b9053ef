/*
 * Replaces whatever the screen's content shows, such as the splash set by ShowSplashLambda. It
 * writes the initializer's tabbed content, toolbar, bottom bar and menu view models into the
 * screen view model.
 */
package app.content

import app.toolbar.ToolbarViewModel
import kotlinx.coroutines.CoroutineScope

internal class ShowContentLambda(
    private val initializer: ContentInitializer,
    private val toolbarState: ToolbarViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Updates the UI state of the content screen.
     *
     * The four states of the screen view model are set to the tabbed content view model,
     * the toolbar view model, the bottom navigation view model and the navigation menu view model.
     *
     * @see ToolbarViewModel
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // All four are read when the block runs, not when it is built, so the initializer's view
        // models as they stand at that moment are the ones shown.
        val viewModel = initializer.screenViewModel
        val tabbedContent = initializer.tabbedContentViewModel
        val bottomNavigation = initializer.bottomNavigationViewModel
        val navigationMenu = initializer.navigationMenuViewModel
        viewModel.content.value = tabbedContent
        viewModel.toolbar.value = toolbarState
        viewModel.bottomNavigation.value = bottomNavigation
        viewModel.navigationMenu.value = navigationMenu
    }
}
