package app.content

import bottomnavigation.BottomNavigationViewModel

/** Where the coordinator reads the tab the user selects: the bottom bar. */
val Modo4ContentInitializer.indexTracker: BottomNavigationViewModel get() = bottomNavigationViewModel

/** The selected tabs as the bar reports them; an item's id is its index. */
val BottomNavigationViewModel.indices get() = selectedItemId

/** Selects a tab's pipeline, as the coordinator's blocks name the launch block. */
internal typealias ControllerSelectCoroutine = UpdateActiveIndexAction
