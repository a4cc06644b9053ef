/*
 * Shows a snackbar on a view fetched at call time and returns a handle that dismisses it.
 */
package app.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows snackbars on the view viewProvider gives (nothing is shown while there is none). */
class SnackbarHelper(private val viewProvider: () -> View?) {
    data class Options(val message: String, val indefinite: Boolean = false)

    fun interface Shown {
        fun dismiss()
    }

    fun show(options: Options): Shown {
        // With no view nothing is shown, and the handle's dismiss does nothing, so callers need no
        // null check.
        val view = viewProvider() ?: return Shown {}
        // Indefinite snackbars stay until dismissed; all others use LENGTH_LONG.
        val snackbar = Snackbar.make(view, options.message, if (options.indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
        snackbar.show()
        return Shown { snackbar.dismiss() }
    }
}
