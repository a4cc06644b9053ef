package app.usermenu

/** The user menu's presenter under the name the content set-up uses. */
typealias UserMenuPresenter = menu.UserMenuPresenter
