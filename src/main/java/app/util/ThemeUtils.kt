@file:JvmName("ThemeUtils")

package app.util

import androidx.core.graphics.ColorUtils
import app.theme.ToolbarTheme

/**
 * Whether the toolbar's background is light (so its icons should be dark); null without a theme.
 */
fun isLight(theme: ToolbarTheme?): Boolean? =
    theme?.let { ColorUtils.calculateLuminance(it.backgroundColor) > 0.5 }
