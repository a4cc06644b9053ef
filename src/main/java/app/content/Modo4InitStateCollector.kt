package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import layout.ContentLayoutState

class Modo4InitStateCollector(
    private val owner: Modo4ContentInitializer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished action when a newer layout state arrives.
        owner.apiSequencer.siteConfig.filterNotNull().drop(1).collectLatest(Modo4InitCancelAction(owner))
    }

    class Modo4InitCancelAction(
        private val owner: Modo4ContentInitializer,
    ) : suspend (ContentLayoutState) -> Unit {
        override suspend fun invoke(state: ContentLayoutState) {
            // Every layout state dismisses and clears the primary dialog, whatever the state
            // holds.
            owner.primaryDialogHost.let {
                it.dialog?.dismiss()
                it.dialog = null
            }
        }
    }
}
