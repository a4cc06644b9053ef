package app.util

import androidx.core.graphics.ColorUtils
import app.state.ToolbarState

/** Dark status-bar icons (a "light" status bar) over a light toolbar; light icons over a dark one. */
fun isLightStatusBar(state: ToolbarState): Boolean = ColorUtils.calculateLuminance(state.backgroundColor) > 0.5
