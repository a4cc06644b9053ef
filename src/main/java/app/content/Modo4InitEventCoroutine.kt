package app.content

import kotlinx.coroutines.launch
import pipeline.currentPage
import route.ContentRoutes

class Modo4InitEventCoroutine(
    private val owner: Modo4ContentInitializer,
) : suspend (ContentEvent) -> Unit {
    override suspend fun invoke(event: ContentEvent) {
        // Every event, including idle, first dismisses and clears any open secondary dialog.
        owner.secondaryDialogHost.let {
            it.dialog?.dismiss()
            it.dialog = null
        }
        val itemStore = owner.itemStore
        val enabled = event !is ContentIdleEvent
        // Items are only enabled while the event is not the idle one.
        synchronized(itemStore) {
            // Locked on the store so this flag update cannot interleave with other code
            // synchronizing on it. A null list is skipped.
            itemStore.items.value?.forEach { it.enabled = enabled }
        }
        // The idle event only disables items; it triggers no other action.
        if (event != ContentIdleEvent) {
            when (event) {
                is OpenUrlEvent -> {
                    val url = event.url
                    if (url != null) {
                        val route = ContentRoutes.match(url)
                        // A URL with no matching route still calls openEntries, with an empty
                        // list.
                        val entries = if (route != null) listOf(ContentEntry("", "", route, "")) else null
                        owner.openEntries(entries ?: emptyList())
                    }
                }
                is ShowTargetEvent -> {
                    val controller = owner.pipelineController
                    // The clear is launched, not awaited, so its order against showTarget below is
                    // not fixed.
                    controller.scope.launch(block = ControllerClearCoroutine(controller))
                    val target = event.target
                    if (target != null) {
                        owner.pipelineController.showTarget(target)
                    }
                }
                is ContentPayloadEvent -> {
                    owner.handlePayload(event.payload)
                }
                RestartEvent -> {
                    val controller = owner.pipelineController
                    controller.scope.launch(block = ControllerRestartCoroutine(controller))
                }
                is CurrentPageActionEvent -> {
                    // Does nothing when there is no current page or the page has no action
                    // handler.
                    currentPage(owner.pipelineController.stateHolder.state.value)?.actionHandler?.run()
                }
                else -> {}
            }
        }
    }
}
