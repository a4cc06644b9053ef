/*
 * Keeps one theme in a shared instance; it stays null until applyTheme, the only way to change it.
 */
package util

import app.theme.SiteTheme

/** The site theme the screens draw with; views built later (the drawer rows) read [theme]. */
class ThemeHelper {
    var theme: SiteTheme? = null
        private set

    fun applyTheme(theme: SiteTheme?) {
        this.theme = theme
    }

    companion object {
        @JvmField
        val shared = ThemeHelper()
    }
}
