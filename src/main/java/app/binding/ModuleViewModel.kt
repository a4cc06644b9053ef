package app.binding

/** The screen's view model, as the activity names it. */
typealias ModuleViewModel = ScreenViewModel
