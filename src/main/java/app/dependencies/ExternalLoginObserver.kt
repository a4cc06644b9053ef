package app.dependencies

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

/** Collects [EntryPointDependenciesImpl.networkStatusFlow] for the external login content presenter */
class ExternalLoginObserver(private val dependencies: EntryPointDependenciesImpl) {

    /**
     * Suspends until the wrapped flow completes; each value is collected and dropped.
     */
    suspend operator fun invoke() = dependencies.networkStatusFlow.filterNotNull().collect()
}
