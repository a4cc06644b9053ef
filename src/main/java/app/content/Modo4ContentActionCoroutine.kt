/*
 * Applies one content action to the coordinator's UI. Every action first closes the secondary
 * dialog and sets the enabled flag on each stored item. Then, unless the action is LoginStarted,
 * its type picks the work: open the route of a failed-auth URL, refresh the other tabs and add the
 * return request to the current tab, hand a login result to handlePayload, reset all tabs to their
 * roots on logout, or run the current page's action handler.
 */
package app.content

import kotlinx.coroutines.launch
import link.LinkRegistry
import pipeline.currentPage

class Modo4ContentActionCoroutine(
    private val owner: Modo4ContentInitializer,
) : suspend (ContentAction) -> Unit {
    override suspend fun invoke(event: ContentAction) {
        // Every event, including idle, first dismisses and clears any open secondary dialog.
        owner.secondaryDialogHost.let {
            it.dialog?.dismiss()
            it.dialog = null
        }
        val itemStore = owner.itemStore
        val enabled = event !is LoginStarted
        // Items are only enabled while the event is not the idle one.
        synchronized(itemStore) {
            // Locked on the store so this flag update cannot interleave with other code
            // synchronizing on it. A null list is skipped.
            itemStore.items.value?.forEach { it.enabled = enabled }
        }
        // The idle event only disables items; it triggers no other action.
        if (event != LoginStarted.INSTANCE) {
            when (event) {
                is AuthFailedLoginRequired -> {
                    val url = event.authFailedUrl
                    // A failed auth with no URL opens nothing, not even an empty list.
                    if (url != null) {
                        val route = LinkRegistry.lookup(url)
                        // A URL with no matching route still calls openEntries, with an empty
                        // list.
                        val entries = if (route != null) listOf(ContentTabConfiguration("", "", route, "")) else null
                        owner.openEntries(entries ?: emptyList())
                    }
                }
                is AuthSuccessLoginNotRequired -> {
                    val controller = owner.pipelineManager
                    // The clear is launched, not awaited, so its order against showTarget below is
                    // not fixed.
                    controller.refreshAllButActiveTab()
                    val target = event.returnContentRequest
                    // With no return request, only the refresh happens and nothing is added to the
                    // current tab.
                    if (target != null) {
                        owner.pipelineManager.addContentRequestToPipelineAtCurrentIndex(target)
                    }
                }
                is AuthSuccessLoginRequired -> {
                    owner.handlePayload(event.loginResult)
                }
                // Logout is matched by equality with its singleton, not by type.
                Logout.INSTANCE -> {
                    val controller = owner.pipelineManager
                    // Launched on the controller's scope, so this action does not wait for the
                    // reset and the reset outlives it.
                    controller.scope.launch { RefreshAllToRootContentCoroutine(controller)() }
                }
                is AuthFailedLoginNotRequired -> {
                    // Does nothing when there is no current page or the page has no action
                    // handler.
                    currentPage(owner.pipelineManager.pipelineStateFlow.value)?.actionHandler?.run()
                }
                else -> {}
            }
        }
    }
}
