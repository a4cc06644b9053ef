/*
 * Launchable coroutine block that passes its fixed index and active flag to the manager's
 * applyActiveIndex and ignores the scope it receives.
 */
package app.content

import kotlinx.coroutines.CoroutineScope

internal class UpdateActiveIndexAction(
    private val manager: TabPipelineManager,
    private val index: Int,
    private val active: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.applyActiveIndex(index, active, false)
    }
}
