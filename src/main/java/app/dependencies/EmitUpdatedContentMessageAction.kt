/*
 * Wraps one InterceptorCallback as a suspend block that, when run, emits it on the dependencies'
 * updated-content message flow.
 */
package app.dependencies

import app.interceptor.InterceptorCallback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Emits a content load event to the content screens' updated-content messages */
class EmitUpdatedContentMessageAction(
    private val dependencies: EntryPointDependenciesImpl,
    private val callback: InterceptorCallback,
) : suspend (CoroutineScope) -> Unit {
    /** The launch block's form (the handler that launches it passes no completion). */
    constructor(dependencies: EntryPointDependenciesImpl, callback: InterceptorCallback, completion: Continuation<*>?) : this(dependencies, callback)

    /**
     * Ignores the scope it is given and emits in the calling coroutine; the call may suspend,
     * since MutableSharedFlow.emit can wait for buffer space when subscribers lag.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * The event is only emitted to updatedContentMessageEvents; nothing else is stored here.
     */
    suspend operator fun invoke() = dependencies.updatedContentMessageEvents.emit(callback)
}
