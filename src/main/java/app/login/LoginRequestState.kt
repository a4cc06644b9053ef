/*
 * Collapses a LoginStatus into three states for callers that only need to know whether a login is
 * running.
 */
package app.login

/** Whether a login is under way: [Idle] before any, [Completed] once the server answered. */
sealed class LoginRequestState {
    object Idle : LoginRequestState()
    object InProgress : LoginRequestState()
    object Completed : LoginRequestState()

    companion object {
        @JvmStatic
        fun of(status: LoginStatus): LoginRequestState = when (status) {
            LoginStatus.Initial -> Idle
            LoginStatus.InProgress -> InProgress
            else -> Completed
        }
    }
}
