/*
 * Applies each emitted browser-controls theme to the control bar. The background colour goes to
 * the bar and one colour filter to each button, so every emission replaces all five colours.
 */
package app.binding

import app.databinding.BrowserControlBinding
import app.theme.BrowserControlsTheme
import kotlin.coroutines.Continuation

/** Colours the control bar and its four buttons from the site's browser-controls theme. */
class BrowserControlsThemeAction(private val binding: BrowserControlBinding) : suspend (BrowserControlsTheme) -> Unit {

    /**
     * Accepts the continuation only to fit the (binding, completion) form, then ignores it.
     */
    constructor(binding: BrowserControlBinding, completion: Continuation<*>?) : this(binding)

    override suspend fun invoke(theme: BrowserControlsTheme) {
        binding.root.setBackgroundColor(theme.backgroundColor)
        binding.backButton.setColorFilter(theme.backButtonColor)
        binding.forwardButton.setColorFilter(theme.forwardButtonColor)
        binding.refreshButton.setColorFilter(theme.refreshButtonColor)
        binding.openExternalButton.setColorFilter(theme.externalButtonColor)
    }
}
