package bottomnavigation

/** The content tabs' tab bar under the name the content set-up uses. */
typealias ContentTabBottomNavigationViewModel = tabbar.ContentTabViewModel

/** A tab of the bottom bar, as the reselect block takes it. */
typealias BottomNavigationItem = app.menu.MenuItemModel
