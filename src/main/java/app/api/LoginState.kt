package app.api

import app.login.LoginStatus

/** A login under way at [loginUrl], returning to [returnUrl]; [Finished] once the server answered. */
open class LoginState @JvmOverloads constructor(
    @JvmField val loginUrl: String?,
    @JvmField val returnUrl: String?,
    @JvmField val status: LoginStatus = if (loginUrl == null) LoginStatus.Initial else LoginStatus.InProgress
) {
    enum class Type { LOGIN, LOGOUT }

    /** The server's answer; [content] is the page body to show, if any. */
    class Finished(@JvmField val type: Type, @JvmField val content: String?) : LoginState(
        null, null, if (type == Type.LOGIN) LoginStatus.SignedIn else LoginStatus.SignedOut
    )

}
