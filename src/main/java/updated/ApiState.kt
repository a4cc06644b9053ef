/*
 * Plain value types for the hello exchange: app-lock settings, the login state and a location
 * request, plus static checks on the login state.
 */
package updated

import app.login.LoginStatus

/** The site's app-lock setting: lock after [timeoutSeconds] in the background while signed in. */
data class AppLockConfig(
    @JvmField val siteId: String,
    @JvmField val timeoutSeconds: Long,
    @JvmField val authenticated: Boolean = false,
) {
    companion object {
        /**
         * Static helper that returns a copy with only authenticated changed and leaves the
         * original as it was.
         */
        @JvmStatic
        fun withAuthenticated(config: AppLockConfig, authenticated: Boolean) = config.copy(authenticated = authenticated)
    }
}

/** The app configuration the server sent with hello. */
data class AppConfig(@JvmField val appLock: AppLockConfig?)

/** Whether the user is signed in at [siteId]. */
data class AuthenticationState(@JvmField val siteId: String?, @JvmField val status: LoginStatus, @JvmField val failed: Boolean = false)

object AuthenticationStates {
    @JvmStatic
    fun isLoggedIn(state: AuthenticationState) = !state.failed && state.status == LoginStatus.SignedIn

    @JvmStatic
    fun isLoggedOut(state: AuthenticationState) = !state.failed && state.status == LoginStatus.SignedOut

    @JvmStatic
    fun isFailed(state: AuthenticationState) = state.failed
}

/**
 * The server asks for the device's location before it can answer hello.
 */
data class LocationRequest(@JvmField val siteId: String?, @JvmField val maxAgeMillis: Long)
