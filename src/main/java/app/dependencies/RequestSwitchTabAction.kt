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
            // With a tab index, wait for its network status before reading the active pipeline
            // index.
            tabIndex?.let { dependencies.waitForNetworkStatus(it) }

            // Read only after the wait, so the index update launched below may already be applied.
            val pipelineIndex = dependencies.run {
                contentRequestHandler.pipelineStateFlow.value.activePipelineIndex
            }

            val contentRequestHandler = dependencies.contentRequestHandler
            // Launched on pipelineScope, so once started it keeps running if scope is cancelled.
            contentRequestHandler.pipelineScope.launch {
                AddContentRequestToPipelineCoroutine(
                    multi = contentRequestHandler,
                    index = pipelineIndex,
                    shouldRefresh = true,
                    request = contentRequest,
                )()
            }
        }

        // Update [activePipelineIndex]
        tabIndex?.let {
            // Launched at once rather than after the wait, so it can finish before the request is
            // added.
            val contentRequestHandler = dependencies.contentRequestHandler
            contentRequestHandler.pipelineScope.launch {
                UpdateActiveIndexAction(
                    multi = contentRequestHandler,
                    index = it,
                    active = false,
                )(this)
            }
        }
    }
}
