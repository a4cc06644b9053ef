/*
 * Watches the site layout state from the API sequencer and closes the primary dialog each time a
 * new state arrives. Null states are skipped and the first non-null state is dropped, so the
 * layout present at start never closes a dialog.
 */
package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import layout.ContentLayoutState

class Modo4SiteLayoutCollector(
    private val owner: Modo4ContentInitializer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished action when a newer layout state arrives.
        owner.apiSequencer.siteConfig.filterNotNull().drop(1).collectLatest(Modo4DismissModalAction(owner))
    }

    class Modo4DismissModalAction(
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
