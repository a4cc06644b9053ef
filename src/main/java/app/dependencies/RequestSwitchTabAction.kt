/*
 * Adds a refreshing content request to the content pipeline, optionally after a tab switch. invoke
 * returns at once: one coroutine waits for the given tab, then adds the request at the active
 * pipeline index, while UpdateActiveIndexAction runs separately for that tab with active false.
 */
package app.dependencies

import app.content.AddContentRequestToPipelineCoroutine
import app.content.ContentRequest
import app.content.UpdateActiveIndexAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RequestSwitchTabAction(
    private val scope: CoroutineScope,
    private val tabIndex: Int?,
    private val dependencies: EntryPointDependenciesImpl,
    private val contentRequest: ContentRequest,
) {
    operator fun invoke() {
        scope.launch {
            // With a tab index, wait for that tab to be selected before reading the active pipeline
            // index.
            tabIndex?.let { dependencies.waitForTabChange(it) }

            // Read only after the optional wait, so the index can follow the new tab.
            val pipelineIndex = dependencies.run {
                contentPipeline.pipelineStateFlow.value.activePipelineIndex
            }

            val contentPipeline = dependencies.contentPipeline
            // Launched on the pipeline's scope, so cancelling the caller's scope afterwards does
            // not cancel the add.
            contentPipeline.pipelineScope.launch {
                AddContentRequestToPipelineCoroutine(
                    manager = contentPipeline,
                    index = pipelineIndex,
                    shouldRefresh = true,
                    request = contentRequest,
                )()
            }
        }

        // Update [activePipelineIndex]
        tabIndex?.let {
            val contentPipeline = dependencies.contentPipeline
            contentPipeline.pipelineScope.launch {
                UpdateActiveIndexAction(
                    manager = contentPipeline,
                    index = it,
                    active = false,
                )(this)
            }
        }
    }
}
