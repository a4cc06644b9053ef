/*
 * Turns selected-tab indices into controller selects. The index LiveData is read as a flow and
 * nulls are skipped. The first value is dropped, and only then are repeats removed: indices 0, 0,
 * 2 select tab 0 and then tab 2, because the second 0 is the first value that distinctUntilChanged
 * sees.
 */
package app.content

import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class Modo4TabSelectionCollector(
    private val owner: Modo4ContentInitializer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.indexTracker.indices.asFlow().filterNotNull().drop(1).distinctUntilChanged()
            .collectLatest(Modo4SelectTabAction(owner))
    }

    class Modo4SelectTabAction(
        private val owner: Modo4ContentInitializer,
    ) : suspend (Int) -> Unit {
        override suspend fun invoke(index: Int) {
            owner.pipelineManager.let {
                // Launched on the controller scope, so the select is not cancelled when
                // collectLatest cancels this action for a newer index.
                it.scope.launch(block = ControllerSelectCoroutine(it, index, false))
            }
        }
    }
}
