/*
 * View helpers that apply theme values.
 */
package app.view

import android.view.View
import app.theme.ThemeBorder

object ViewUtils {
    /** Gives the view the border's spacing as its padding. */
    @JvmStatic
    fun applyBorder(view: View, border: ThemeBorder) {
        // Replaces all four paddings, so any padding the layout set is lost.
        view.setPadding(border.left, border.top, border.right, border.bottom)
    }
}
