/*
 * Runs the composition root's four setup calls in order, then waits on the root's scope for the
 * hello to finish and records that in helloState.
 */
package welbemex.kurogo.application

import app.dependencies.EntryPointDependenciesHolder
import app.dependencies.EntryPointDependenciesImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The start-up's second half, called from [KurogoApplication.onCreate] once Koin and the link
 * creator are set up: the composition root's observers, then [KurogoApplication.helloState] turns
 * [KurogoApplication.HELLO_COMPLETE] when the content server's hello has completed.
 */
internal fun KurogoApplication.startDependencies() {
    val dependencies = EntryPointDependenciesHolder.INSTANCE.getDependencies(this)
    dependencies.observeActivityLifecycle()
    dependencies.initAppLockComponents()
    dependencies.observeDeviceMetadata()
    dependencies.configureLoginSession()
    // The cast throws ClassCastException if the holder ever returns another implementation.
    val root = dependencies as EntryPointDependenciesImpl
    root.coroutineScope.launch {
        // first suspends past every false value and finishes at the first true, so helloState is
        // set once at most.
        root.apiRepository.helloCompleted.first { it == true }
        KurogoApplication.helloState = KurogoApplication.HELLO_COMPLETE
    }
}
