/*
 * Click listeners for the dialog that asks the user to turn on location. Settings launches a
 * LocationDialogResumer in the given scope, passing it the requester and the deferred that the
 * dialog's caller awaits. Continue drops the requester's pending request and completes that
 * deferred, so the caller goes on without location. When built for a web page's geolocation prompt
 * instead, Continue answers the callback with "denied". Completing a deferred that is already
 * complete has no effect, so repeated clicks are harmless to the awaiting caller.
 */
package activity

import android.app.Activity
import android.content.DialogInterface
import android.webkit.GeolocationPermissions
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
        // onClick cannot suspend, so the resume runs as a coroutine that lives as long as scope.
        scope.launch { LocationDialogResumer(requester, deferred).resume() }
    }
}

/**
 * "Continue": goes on without location — ends the settings dialog's wait, or answers a page's
 * geolocation prompt "no" (not retained).
 */
class ContinueClickListener private constructor(
    private val requester: EnableLocationServiceRequester?,
    private val deferred: CompletableDeferred<Unit>?,
    private val callback: GeolocationPermissions.Callback?,
    private val origin: String?,
) : DialogInterface.OnClickListener {
    constructor(requester: EnableLocationServiceRequester, deferred: CompletableDeferred<Unit>) :
        this(requester, deferred, null, null)

    /**
     * The activity is not kept; only the callback and the origin are.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(activity: Activity, callback: GeolocationPermissions.Callback?, origin: String?) :
        this(null, null, callback, origin)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (requester != null) requester.pendingRequest = null
        deferred?.complete(Unit)
        // The two constructors fill disjoint fields, so a click does either the two steps above or
        // this one, never both.
        callback?.invoke(origin, false, false)
    }
}
