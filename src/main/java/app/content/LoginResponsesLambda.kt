/*
 * Logs a login or logout event for each login response and then runs the login side effects for
 * it. The event carries the state's message, an external or internal origin for the request URL,
 * and the current device information. Logging always finishes before the side effects start. A
 * response with no login state is neither logged nor given side effects.
 */
package app.content

import kotlinx.coroutines.coroutineScope
import app.api.LoginState

class LoginResponsesLambda(
    private val owner: LoginWorkflowDependencies
) : suspend (LoginResponse) -> Unit {

    override suspend fun invoke(value: LoginResponse) {

        val loginState = value.loginState

        val url = value.request.url
        val message = loginState?.message ?: ""

        // "external" when the URL resolves to an external target, else "internal"
        fun origin() = if (
            owner.createKgoUrl(url)?.isExternal() == true
        ) "external" else "internal"

        // A null state or any other type logs nothing. A non-null state of another type still
        // reaches the side-effect step below.
        when (loginState?.type) {

            LoginState.Type.LOGIN -> {
                // The second argument is true only when the flag is exactly true; a null or false
                // flag both give false. current() is read separately for the event and for the
                // flag.
                owner.logger.log(
                    LoginEvent(
                        message,
                        origin(),
                        owner.deviceInformation.current()
                    ),
                    owner.deviceInformation.current().flag == true
                )
            }

            LoginState.Type.LOGOUT -> {
                owner.logger.log(
                    LogoutEvent(
                        message,
                        origin(),
                        owner.deviceInformation.current()
                    ),
                    owner.deviceInformation.current().flag == true
                )
            }

            else -> Unit
        }

        if (loginState != null) {
            // coroutineScope suspends until the side-effect block and all its child coroutines
            // complete, so invoke returns only after every side effect is done.
            coroutineScope(
                LoginSideEffectsCoroutine(
                    loginState,
                    owner
                )
            )
        }
    }
}
