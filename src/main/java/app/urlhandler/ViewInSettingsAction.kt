/*
 * Suspend function object that gets the current activity through the owner's activityProvider. It
 * then starts the system's app-details screen for that activity's package.
 */
package app.urlhandler

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The "kgonative://viewinsettings" action: waits for the current activity, then opens this app's
 * page in the system settings.
 */
class ViewInSettingsAction(
    private val owner: KgonativeContentRequestHandler,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val getActivity = owner.activityProvider as suspend () -> androidx.appcompat.app.AppCompatActivity
        // Suspends until the provider returns an activity. The intent is started from that
        // activity, so no new-task flag is needed.
        val activity = getActivity()
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
