/*
 * Runs the requester's settings request, clears its pending request, then completes the deferred,
 * so coroutines awaiting that dialog resume.
 */
package activity

import kotlinx.coroutines.CompletableDeferred

class LocationDialogResumer(
    private val requester: EnableLocationServiceRequester,
    private val deferred: CompletableDeferred<Unit>,
) {
    suspend fun resume() {
        requester.requestEnableLocationServiceInSettings()
        requester.pendingRequest = null
        deferred.complete(Unit)
    }
}
