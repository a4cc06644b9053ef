package app.dependencies

import app.interceptor.LinkEvent

/** Register callbacks with the interceptor, Step Four */
class RegisterCallbacksStepFour(
    private val dependencies: EntryPointDependenciesImpl,
    private val callback: LinkEvent,
) {

    /**
     * Emits to interceptorStepFour, a separate flow from the step three one.
     */
    suspend operator fun invoke() = dependencies.interceptorStepFour.emit(callback)
}
