/*
 * Finds the tab bar by id in the current activity and shows long snackbars anchored above it,
 * falling back to the window's decor view when there is no bar.
 */
package navigation

import messages.TransientMessageHelper
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The current activity's tab bar, the anchor of the app's snackbars. */
class BottomNavigation(
    private val getActivity: suspend () -> AppCompatActivity,
    @IdRes private val viewId: Int,
) : TransientMessageHelper {
    suspend fun view(): View? = getActivity().findViewById(viewId)

    /** Shows [message] above the tab bar (or at the bottom of the screen when there is none). */
    override suspend fun showMessage(message: String) {
        val activity = getActivity()
        // The view lookup and the snackbar must run on the main thread, so the switch follows the
        // activity fetch.
        withContext(Dispatchers.Main) {
            val anchor: View? = activity.findViewById(viewId)
            Snackbar.make(anchor ?: activity.window.decorView, message, Snackbar.LENGTH_LONG)
                .apply { if (anchor != null) setAnchorView(anchor) }
                .show()
        }
    }
}
