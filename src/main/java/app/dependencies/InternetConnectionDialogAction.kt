/*
 * Shows a non-cancelable connectivity dialog on the main thread while the network status is not
 * Connected, and dismisses it once Connected arrives or the status flow ends.
 */
package app.dependencies

import android.app.AlertDialog
import app.network.NetworkStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.dub.app.centralaz.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile

/** Show a dialog to remind user to turn on connectivity */
class InternetConnectionDialogAction(
    private val dependencies: EntryPointDependenciesImpl
) {

    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        val activity = dependencies.run { activityLifecycleMonitor.getActivity() }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.error_not_connected)
            .setCancelable(false)
            .setMessage(R.string.error_not_connected_detail)
            .setPositiveButton(
                R.string.common_settings,
                DialogClickListener(activity, 0)
            )
            .setNegativeButton(
                android.R.string.cancel,
                null
            )
            .create()

        // Collection stops at the first Connected value; each earlier status calls show, so a
        // dialog closed with Cancel reappears on the next non-Connected status.
        dependencies.networkStatus.takeWhile { it !is NetworkStatus.Connected }
            .collect { dialog.show() }

        dialog.dismiss()
    }
}
