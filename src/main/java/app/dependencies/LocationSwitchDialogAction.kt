package app.dependencies

import app.api.LocationSwitchRequest

/** Pass a location switch request on to the dialog handler */
class LocationSwitchDialogAction(
    private val dependencies: EntryPointDependenciesImpl,
    private val request: LocationSwitchRequest,
) {

    /**
     * The request only goes out through locationSwitchRequests; this action never shows the dialog
     * itself.
     */
    suspend operator fun invoke() = dependencies.locationSwitchRequests.emit(request)
}
