/*
 * Maps the navbar icon style string to light or dark icons, e.g. "Dark" to DARK, and "" or "light"
 * to LIGHT.
 */
package theme

/** Whether the site's navbar wants light or dark icons ("navbar_icon_style"). */
enum class ThemeMode {
    LIGHT, DARK;

    companion object {
        /** "dark" in any case is DARK, any other style LIGHT; no style, null. */
        @JvmStatic
        fun of(iconStyle: String?): ThemeMode? = iconStyle?.let { if (it.equals("dark", ignoreCase = true)) DARK else LIGHT }
    }
}
