/*
 * Declares the login vocabulary of the content workflow: aliases and small classes for login
 * states, responses, steps and analytics events, status checks, a short request constructor, a
 * side-effects block and the actions merge. actions feeds the same login request state to two
 * branches. In one, finished logins become Response values, which are merged with cancellations
 * from activity results and passed through LoginWorkflowFlow. In the other, required logins become
 * LoginStarted. merge collects the branches concurrently, so their emissions interleave in the
 * order they arrive.
 */
package app.content

import app.api.LoginState
import app.request.RequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import link.LinkData

/**
 * Final names the finished state; FinishedLoginFlow passes only values of this type and its
 * subtypes.
 */
typealias Final = LoginState.Finished

/** The login states the started-login filter reads. */
typealias LoginFinished = LoginState

/** A login that must be shown at [loginUrl] before content at [returnUrl]. */
class LoginRequired(loginUrl: String?, returnUrl: String?) : LoginState(loginUrl, returnUrl)

/** A login API call and the state it answered with. */
class LoginResponse(val request: RequestParams, val loginState: LoginState?)

/** A finished login's page body to show. */
data class LoginStep(val body: String)

/** Analytics events of a login and a logout answer. */
data class LoginEvent(val message: String, val origin: String, val deviceInformation: app.diagnostics.DeviceInformation)

data class LogoutEvent(val message: String, val origin: String, val deviceInformation: app.diagnostics.DeviceInformation)

/**
 * Each check compares status alone, so a state with any other status passes none of the three.
 */
object LoginStateRules {
    fun isLoggedIn(state: LoginState): Boolean = state.status == app.login.LoginStatus.SignedIn

    fun isLoggedOut(state: LoginState): Boolean = state.status == app.login.LoginStatus.SignedOut

    fun isLoginFailed(state: LoginState): Boolean = state.status == app.login.LoginStatus.Failed
}

fun <T> (() -> T).current(): T = invoke()

/** Named-argument form of the request constructor. */
fun WebContentRequest(kgoUrl: LinkData, requestParams: RequestParams, manipulation: ContentStackManipulation): WebContentRequest =
    WebContentRequest(kgoUrl, requestParams, manipulation, null, null, 24)

/** The side effects of one login state, as a coroutineScope block. */
class LoginSideEffectsCoroutine(private val loginState: LoginState, private val deps: LoginWorkflowDependencies) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.loginSideEffects(loginState, deps)
    }
}

/**
 * The login workflow's actions: finished logins and cancelled login screens as auth results, and
 * a login that must be shown as LoginStarted.
 */
fun LoginWorkflowDependencies.actions(): Flow<ContentAction> = merge(
    LoginWorkflowFlow(
        merge(
            FinishedLoginFlow(loginRequestState.map { it as Any }).map { Response(it as LoginState) },
            LoginCancelledFlow(LoginResultFlow(activityResults))
        ),
        this
    ),
    LoginStartedFlow(LoginRequiredFlow(loginRequestState))
)
