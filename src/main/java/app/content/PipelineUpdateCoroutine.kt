package app.content

import app.binding.ContentSectionViewModel
import app.state.StateEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Coroutine body that runs when the pipelines of a [ContentPipelineController] are updated.
 *
 *  1. Emit a reload event on the controller's state holder.
 *  2. Build a fresh `PipelineViewModel` list that mirrors `pipeline.pipelines`
 *     (each pipeline gets a new `ContentSectionViewModel`), store it on `manager.pipelines`
 *     and launch the pipelines.
 *  3. Publish the new section view models and the active index on the
 *     `tabbedContentViewModel`.
 *  4. While these pipelines stay, run the top request of each newly active tab (a tab switch)
 *     again, so that the toolbar takes its page's title and its back action.
 */
internal suspend fun CoroutineScope.updatePipelines(
    manager: ContentPipelineController,
    pipeline: PipelineState,
) {
    // The reload event is emitted before any view model is rebuilt or any pipeline starts.
    manager.stateEvents.emit(StateEvent.Reload)

    // Rebuild the per-pipeline view-model bookkeeping list.
    val newViewModels = pipeline.pipelines.map { ContentPipelineController.PipelineViewModel(it, ContentSectionViewModel()) }
    // The list is stored before any pipeline is launched.
    manager.pipelines = newViewModels

    // The pipelines are started asynchronously.
    launch {
        // This runs as a child coroutine, so the sections below are published without waiting for
        // any load.
        launchPipelines(manager, newViewModels)
    }

    // Project the new view-models into a section list and publish it.
    val sectionViewModels = newViewModels.map { it.contentViewModel }
    val tabbed = manager.tabbedContentViewModel
    tabbed.sectionsList.setValue(sectionViewModels)

    val activeIndex = pipeline.activePipelineIndex
    tabbed.selectedIndex.setValue(activeIndex)
    tabbed.selectedIndex.setValue(activeIndex)

    // stateFlow is the state the runner's hooks read, so the rerun titles the toolbar for the tab
    // now shown. A new list of pipelines cancels this block (PipelinesCollector's collectLatest).
    var shown = activeIndex
    manager.stateFlow.filter { it.token == pipeline.token && it.activePipelineIndex != shown }
        .collect { state ->
            shown = state.activePipelineIndex
            val active = newViewModels.getOrNull(state.activePipelineIndex) ?: return@collect
            launch { manager.runPipeline(active.pipeline.source.contentProviderState.first(), active) }
        }
}

private suspend fun CoroutineScope.launchPipelines(
    manager: ContentPipelineController,
    newViewModels: List<ContentPipelineController.PipelineViewModel>,
) {
    // Run every pipeline once with its current provider; only the first run is awaited.
    val firstLoads = newViewModels.mapIndexed { index, viewModel ->
        val provider = viewModel.pipeline.source.contentProviderState.first()
        val load = async { manager.runPipeline(provider, viewModel) }
        // Only the first pipeline's load is awaited, so the others are not started until it
        // finishes. An empty list starts nothing.
        if (index == 0) {
            load.await()
        }
        provider to load
    }
    newViewModels.forEachIndexed { index: Int, vm: ContentPipelineController.PipelineViewModel ->
        val initialProvider = firstLoads[index].first
        // dropWhile skips only leading values equal to the first provider; after a change, a later
        // return to it reruns the pipeline. collectLatest cancels a run still in progress when a
        // newer provider arrives.
        launch {
            // Skip the provider of the first run, then rerun the pipeline on every change.
            vm.pipeline.source.contentProviderState
                .dropWhile { it == initialProvider }
                .collectLatest { newProvider: ContentProvider? ->
                    manager.runPipeline(newProvider, vm)
                }
        }
    }
}
