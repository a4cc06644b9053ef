/*
 * Builds a fresh dialog from the given builder and displays it.
 */
package activity

import androidx.appcompat.app.AlertDialog

class DialogShower(private val builder: AlertDialog.Builder) {
    fun show() = builder.create().show()
}
