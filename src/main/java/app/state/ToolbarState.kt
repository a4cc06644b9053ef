package app.state

/** The toolbar state the toolbar view model carries: its [app.theme.ToolbarTheme]. */
typealias ToolbarState = app.theme.ToolbarTheme
