/*
 * Tracks a login's progress through LoginStatus. A base state is Initial when it has no login URL
 * and InProgress otherwise, unless a status is given. Finished carries the server's answer and
 * derives its status: Failed when failed is set, otherwise SignedIn for a login and SignedOut for
 * a logout. The base class answers null or false for type, key, message and key generation; only
 * Finished overrides them.
 */
package app.api

import app.login.LoginStatus

/** A login under way at [loginUrl], returning to [returnUrl]; [Finished] once the server answered. */
open class LoginState @JvmOverloads constructor(
    @JvmField val loginUrl: String?,
    @JvmField val returnUrl: String?,
    @JvmField val status: LoginStatus = if (loginUrl == null) LoginStatus.Initial else LoginStatus.InProgress
) {
    enum class Type { LOGIN, LOGOUT }

    /** What the server answered, on a finished login. */
    open val type: Type? get() = null
    /** Where the login returns to. */
    val url: String? get() = returnUrl
    /** The login's key; a login the hello requires answers with the hello's key. */
    open val key: String? get() = null
    open val message: String? get() = null
    open val requiresKeyGeneration: Boolean get() = false

    /**
     * The server's answer; [content] is the page body to show, if any. A [failed] login counts as
     * neither signed in nor out.
     */
    class Finished @JvmOverloads constructor(
        override val type: Type,
        @JvmField val content: String?,
        returnUrl: String? = null,
        override val key: String? = null,
        override val message: String? = null,
        override val requiresKeyGeneration: Boolean = false,
        failed: Boolean = false,
    ) : LoginState(
        null, returnUrl, if (failed) LoginStatus.Failed else if (type == Type.LOGIN) LoginStatus.SignedIn else LoginStatus.SignedOut
    )

}
