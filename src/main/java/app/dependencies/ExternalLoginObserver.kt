package app.dependencies

import kotlinx.coroutines.flow.collect

/** Collects [EntryPointDependenciesImpl.networkStatusFlow] for the external login content presenter */
class ExternalLoginObserver(private val dependencies: EntryPointDependenciesImpl) {

    /**
     * Suspends until the wrapped flow completes; each value is collected and dropped.
     */
    suspend operator fun invoke() = fa.l0_2(dependencies.networkStatusFlow).collect()
}
