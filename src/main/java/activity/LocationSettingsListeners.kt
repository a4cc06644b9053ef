package activity

import android.content.DialogInterface
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** "Settings": opens the location settings and ends the dialog's wait once they return. */
class SettingsClickListener(
    private val scope: CoroutineScope,
    private val requester: EnableLocationServiceRequester,
    private val deferred: CompletableDeferred<Unit>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        scope.launch { LocationDialogResumer(requester, deferred).resume() }
    }
}

/** "Continue": goes on without location services. */
class ContinueClickListener(
    private val requester: EnableLocationServiceRequester,
    private val deferred: CompletableDeferred<Unit>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        requester.pendingRequest = null
        deferred.complete(Unit)
    }
}
