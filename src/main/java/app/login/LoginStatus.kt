/*
 * Five states; LoginRequestState.of maps SignedIn, SignedOut and Failed all to Completed.
 */
package app.login

sealed class LoginStatus {
    /** Nothing known yet. */
    object Initial : LoginStatus()
    object InProgress : LoginStatus()
    object SignedIn : LoginStatus()
    object SignedOut : LoginStatus()
    /** The server refused the login. */
    object Failed : LoginStatus()
}
