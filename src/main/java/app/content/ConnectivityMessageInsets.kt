/*
 * Moves the connectivity message up by the bottom window inset by enlarging its root view's bottom
 * margin.
 */
package app.content

import android.view.ViewGroup
import app.databinding.ConnectivityMessageBinding

/**
 * Adds the bottom inset to the bottom margin of the connectivity message's root view.
 */
internal fun ConnectivityMessageBinding.applyBottomInset(insets: androidx.core.graphics.Insets) {
    // The cast throws if the parent's layout params have no margins.
    val params = root.layoutParams as ViewGroup.MarginLayoutParams
    // The inset is added to the current margin, so each call adds it again.
    params.bottomMargin += insets.bottom
    // Reassigning layoutParams makes the view lay itself out again with the new margin. For
    // example, a margin of 16 with an inset of 48 becomes 64.
    root.layoutParams = params
}
