package app.dependencies

/** Clear data */
class ClearApplicationDataAction(
    private val dependencies: EntryPointDependenciesImpl,
) {

    /**
     * Unit carries no data; the emission itself is the clear signal.
     */
    suspend operator fun invoke() = dependencies.pageStateFlow.emit(Unit)
}
