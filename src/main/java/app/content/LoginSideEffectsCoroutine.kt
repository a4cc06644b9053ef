package app.content

import app.api.LoginState
import app.login.ResultCallback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the side effects of a [LoginState]: generates a new key when required,
 * persists the login result, waits for the persistor's callback and then hands the
 * state to the login token handler.
 */
internal fun CoroutineScope.loginSideEffects(
    loginState: LoginState,
    deps: LoginWorkflowDependencies,
) = launch {
    if (loginState.requiresKeyGeneration) {
        deps.generateNewBiometricKey()
    }
    val resultCallback = CompletableDeferred<Unit>()
    deps.loginResultDataPersistor.persist(loginState, ResultCallback(resultCallback))
    // The token handler runs only after the persistor completes the callback. If it never does,
    // this coroutine never reaches the handler.
    resultCallback.await()
    deps.loginTokenHandler(loginState)
}
