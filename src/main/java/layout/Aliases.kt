package layout

/** A layout of the site's content: the site configuration (theme, navigation) it is shown by. */
typealias ContentLayoutState = app.api.NetworkState
