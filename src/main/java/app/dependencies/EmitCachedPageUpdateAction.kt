/*
 * Wraps one LinkEvent as a suspend block that, when run, emits it on the dependencies' cached page
 * update flow.
 */
package app.dependencies

import app.interceptor.LinkEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Emits a link event to the content screens' cached page updates */
class EmitCachedPageUpdateAction(
    private val dependencies: EntryPointDependenciesImpl,
    private val callback: LinkEvent,
) : suspend (CoroutineScope) -> Unit {
    /** The launch block's form (the handler that launches it passes no completion). */
    constructor(dependencies: EntryPointDependenciesImpl, callback: LinkEvent, completion: Continuation<*>?) : this(dependencies, callback)

    /**
     * The scope argument is unused; the emit runs in whatever coroutine calls this block and may
     * suspend until the shared flow accepts the event.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Emits to cachedPageUpdateEvents, a separate flow from the updated-content messages.
     */
    suspend operator fun invoke() = dependencies.cachedPageUpdateEvents.emit(callback)
}
