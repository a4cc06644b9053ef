package bottomnavigation

/** The content tabs' tab bar under the name the content set-up uses. */
typealias ContentTabBottomNavigationViewModel = tabbar.ContentTabViewModel
