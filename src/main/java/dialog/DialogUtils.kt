/*
 * Skips showing only when the owner activity is finishing; a dialog with no owner activity is
 * always shown.
 */
package dialog

import android.app.Dialog

object DialogUtils {
    /** Shows the dialog unless its activity is already finishing. */
    @JvmStatic
    fun show(dialog: Dialog) {
        val activity = dialog.ownerActivity
        if (activity == null || !activity.isFinishing) dialog.show()
    }
}
