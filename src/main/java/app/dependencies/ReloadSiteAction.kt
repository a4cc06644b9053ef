package app.dependencies

/** Asks for the site again (after an app switch) */
class ReloadSiteAction(
    private val dependencies: EntryPointDependenciesImpl,
) {

    /**
     * The old site's data is gone: hello is asked for again, so the new site loads.
     */
    suspend operator fun invoke() = dependencies.apiRepository.reload()
}
