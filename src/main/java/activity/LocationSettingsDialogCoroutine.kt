/*
 * Shows a non-cancelable location services dialog once and suspends until a button listener
 * completes the shared deferred; concurrent callers find the pending request and await that same
 * deferred.
 */
package activity

import androidx.appcompat.app.AlertDialog
import com.dub.app.centralaz.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocationSettingsDialogCoroutine(private val requester: EnableLocationServiceRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A dialog is already pending; wait for its outcome instead of showing another one.
        val existing = requester.pendingRequest
        if (existing != null) {
            existing.await()
            return
        }
        val deferred = CompletableDeferred<Unit>()
        // Stored before showing, so a second caller arriving meanwhile waits instead of opening a
        // duplicate dialog.
        requester.pendingRequest = deferred
        val context = requester.currentActivity()
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.location_services_title)
        builder.setMessage(R.string.location_services_rqrd_body)
        builder.setPositiveButton(
            R.string.common_settings,
            SettingsClickListener(scope, requester, deferred),
        )
        builder.setNegativeButton(R.string.btn_continue, ContinueClickListener(requester, deferred))
        // The dialog closes only through its buttons.
        builder.setCancelable(false)
        // Shown on the main dispatcher because Android dialogs must be shown from the UI thread.
        scope.launch(Dispatchers.Main) { DialogShower(builder).show() }
        deferred.await()
    }
}
