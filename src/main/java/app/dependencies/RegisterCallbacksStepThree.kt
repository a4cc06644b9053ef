package app.dependencies

import app.interceptor.InterceptorCallback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Register callbacks with the interceptor, Step Three */
class RegisterCallbacksStepThree(
    private val dependencies: EntryPointDependenciesImpl,
    private val callback: InterceptorCallback,
) : suspend (CoroutineScope) -> Unit {
    /** The launch block's form (the handler that launches it passes no completion). */
    constructor(dependencies: EntryPointDependenciesImpl, callback: InterceptorCallback, completion: Continuation<*>?) : this(dependencies, callback)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Registration is just an emission to interceptorStepThree; nothing else is stored here.
     */
    suspend operator fun invoke() = dependencies.interceptorStepThree.emit(callback)
}
