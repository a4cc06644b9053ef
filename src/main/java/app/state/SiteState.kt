/*
 * Process-wide holder of the toolbar image link; theme changes go straight to the shared
 * ThemeHelper.
 */
package app.state

import app.theme.SiteTheme
import util.ThemeHelper

/** The site's look the screens draw with: its theme (kept by [ThemeHelper]) and its toolbar image link. */
object SiteState {
    /**
     * Volatile, so a link written on one thread is seen by readers on others.
     */
    @Volatile
    var linkUrl: String? = null

    fun applySiteTheme(theme: SiteTheme?) = ThemeHelper.shared.applyTheme(theme)
}
