/*
 * Takes pairs of (bottom bar shown, window insets) and sets only the content frame's bottom
 * padding; the other three sides keep their values.
 */
package app.binding

import androidx.core.graphics.Insets
import app.databinding.ScreenViewModelBinding
import kotlin.coroutines.Continuation

/**
 * Gives the content frame the bottom inset as padding while no bottom navigation bar shows (the
 * bar takes the inset itself when it does).
 */
class BottomInsetPaddingCollector(private val binding: ScreenViewModelBinding) : suspend (Pair<Any?, Any?>) -> Unit {

    constructor(binding: ScreenViewModelBinding, completion: Continuation<*>?) : this(binding)

    override suspend fun invoke(state: Pair<Any?, Any?>) {
        val bottomNavigationShown = state.first as Boolean
        val insets = state.second as Insets
        val contentFrame = binding.contentFrame
        // Example: an inset bottom of 48 with no bar gives padding 48, and with the bar shown it
        // gives 0. A null or non-Boolean first element fails its cast above.
        val bottom = if (bottomNavigationShown) 0 else insets.bottom
        contentFrame.setPadding(contentFrame.paddingLeft, contentFrame.paddingTop, contentFrame.paddingRight, bottom)
    }
}
