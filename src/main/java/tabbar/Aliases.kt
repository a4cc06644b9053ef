package tabbar

/** The names the composition root uses for classes that live under their canonical names. */
typealias TabBarViewModel = bottomnavigation.BottomNavigationViewModel
