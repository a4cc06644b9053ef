/*
 * Bundles the signed-in user's name, icon, badge source and click actions, and turns them into the
 * toolbar's menu item model. A null name becomes an empty title. Only a Badged source yields a
 * count badge; any other source gives none.
 */
package toolbar

import androidx.annotation.DrawableRes
import app.badge.Badge
import app.toolbar.MenuItemViewModel
import bottomnavigation.ContentTabSource
import menu.UserMenuActions

/**
 * The user's item in the toolbar: who is signed in, the user icon (the theme's drawable, or the
 * user's image with the drawable as placeholder), the badge source, and what a click does.
 */
class UserMenuItem(
    @JvmField val name: String?,
    @JvmField val icon: UserMenuIcon,
    @JvmField val badge: ContentTabSource,
    @JvmField val actions: UserMenuActions
) {
    enum class IconType { ICON }

    /**
     * Both values pass unchanged into the menu item's icon; imageUrl may be null.
     */
    class UserMenuIcon(@JvmField @DrawableRes val iconRes: Int, @JvmField val imageUrl: String?)

    /** The toolbar's menu item: always shown, with the unread count as its badge. */
    fun toMenuItem() = MenuItemViewModel(
        name.orEmpty(),
        MenuItemViewModel.Icon(icon.iconRes, icon.imageUrl),
        (badge as? ContentTabSource.Badged)?.let { Badge.Count(it.count) },
        MenuItemViewModel.ShowAsAction.ALWAYS,
        actions::onClick
    )
}
