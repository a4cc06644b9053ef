package api

import app.content.ContentRequest

/** The server asks for a login: [request] is the login content to show. */
class LoginRedirect(val request: ContentRequest)

/** How server messages reach the user: [showMessage] shows one; [isTabBarHidden] says whether the tab bar is hidden now. */
class MessageHandlers(
    val showMessage: (String) -> Unit,
    val isTabBarHidden: () -> Boolean,
)
