package app.dependencies

import app.interceptor.InterceptorCallback

/** Register callbacks with the interceptor, Step Three */
class RegisterCallbacksStepThree(
    private val dependencies: EntryPointDependenciesImpl,
    private val callback: InterceptorCallback,
) {

    /**
     * Registration is just an emission to interceptorStepThree; nothing else is stored here.
     */
    suspend operator fun invoke() = dependencies.interceptorStepThree.emit(callback)
}
