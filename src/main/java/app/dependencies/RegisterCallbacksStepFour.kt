package app.dependencies

import app.interceptor.LinkEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Register callbacks with the interceptor, Step Four */
class RegisterCallbacksStepFour(
    private val dependencies: EntryPointDependenciesImpl,
    private val callback: LinkEvent,
) : suspend (CoroutineScope) -> Unit {
    /** The launch block's form (the handler that launches it passes no completion). */
    constructor(dependencies: EntryPointDependenciesImpl, callback: LinkEvent, completion: Continuation<*>?) : this(dependencies, callback)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Emits to interceptorStepFour, a separate flow from the step three one.
     */
    suspend operator fun invoke() = dependencies.interceptorStepFour.emit(callback)
}
