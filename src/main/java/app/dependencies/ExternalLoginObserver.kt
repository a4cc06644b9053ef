package app.dependencies

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

/** Collects [EntryPointDependenciesImpl.networkStatus] for the external login content presenter */
class ExternalLoginObserver(private val dependencies: EntryPointDependenciesImpl) {

    /**
     * Suspends until the wrapped flow completes; each value is collected and dropped.
     */
    suspend operator fun invoke() = dependencies.networkStatus.filterNotNull().collect()
}
