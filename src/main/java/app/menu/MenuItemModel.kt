package app.menu

/**
 * One bottom navigation item. [id] is its position in the menu; [icon] and [selectedIcon] are
 * drawable resources (null for none); a reselection runs [onClick] while the item is [enabled].
 */
data class MenuItemModel(
    val id: Int,
    val tabId: String,
    val title: CharSequence,
    val icon: Int?,
    val selectedIcon: Int?,
    val onClick: ((MenuItemModel) -> Unit)?,
    var enabled: Boolean = true,
)
