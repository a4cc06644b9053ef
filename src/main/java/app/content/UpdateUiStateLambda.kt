package app.content

import app.toolbar.ToolbarViewModel
import kotlinx.coroutines.CoroutineScope

internal class UpdateUiStateLambda(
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
        val viewModel = initializer.screenViewModel
        val loadingModel = initializer.tabbedContentViewModel
        val errorHandler = toolbarState
        val emptyHandler = initializer.bottomNavigationViewModel
        val retryHandler = initializer.navigationMenuViewModel
        // Local names do not match the values: loadingState gets the tabbed content model,
        // errorState the toolbar, emptyState the bottom navigation, retryState the navigation
        // menu.
        val loadingState = viewModel.loadingState
        loadingState.value = loadingModel
        val errorState = viewModel.errorState
        errorState.value = errorHandler
        val emptyState = viewModel.emptyState
        emptyState.value = emptyHandler
        val retryState = viewModel.retryState
        retryState.value = retryHandler
    }
}
