package app.theme

/**
 * The toolbar's colours at one moment: its background, its title and its icons.
 */
data class ToolbarTheme(
    @JvmField val backgroundColor: Int,
    @JvmField val titleColor: Int,
    @JvmField val iconColor: Int,
)
