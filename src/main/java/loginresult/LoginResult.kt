/*
 * Closed set of login outcomes: success with an optional login URL, or the single Cancelled
 * object.
 */
package loginresult

/** How a login attempt ended. */
sealed class LoginResult {
    /** Logged in; loginUrl is the login URL to complete the session with. */
    data class Success(val loginUrl: String?) : LoginResult()

    object Cancelled : LoginResult()
}
