package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class Modo4RefreshCollector(
    private val owner: Modo4ContentInitializer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        c.c0_2.v(fa.r_2(fa.l0_2(ca.k0_2.a(owner.indexTracker.indices))))
            .collectLatest(Modo4RefreshAction(owner))
    }

    class Modo4RefreshAction(
        private val owner: Modo4ContentInitializer,
    ) : suspend (Int) -> Unit {
        override suspend fun invoke(modeloId: Int) {
            owner.pipelineController.let {
                // Launched on the controller scope, so the select is not cancelled when
                // collectLatest cancels this action for a newer index.
                it.scope.launch(block = ControllerSelectCoroutine(it, modeloId, false))
            }
        }
    }
}
