/*
 * Holds one toolbar menu item's display data and click action as plain fields, with its icon and
 * placement as nested types.
 */
package app.toolbar

import app.badge.Badge
import androidx.annotation.DrawableRes

/**
 * One toolbar menu item: its title, icon (a drawable, or a remote image with the drawable as
 * placeholder), optional badge, where it shows, and what a click does.
 */
class MenuItemViewModel(
    @JvmField val title: CharSequence,
    @JvmField val icon: Icon,
    @JvmField val badge: Badge?,
    @JvmField val showAsAction: ShowAsAction,
    @JvmField val onClick: () -> Unit,
) {
    /**
     * iconRes is a drawable resource id that every item carries; imageUrl may be null.
     */
    class Icon(@JvmField @DrawableRes val iconRes: Int, @JvmField val imageUrl: String?)

    // The order is read by ordinal: ALWAYS, IF_ROOM, NEVER.
    enum class ShowAsAction { ALWAYS, IF_ROOM, NEVER }
}
