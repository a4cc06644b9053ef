/*
 * Drives LoginWorkflowDependencies with local values only: login state, activity results, current
 * hello, referrer, key generator, token handler and logger are all held in the test, which sets
 * and reads them. actions() turns loginState changes and incoming activity results into
 * ContentActions, collected on an Unconfined job started undispatched so it is subscribed before
 * anything is emitted. LoginResponsesLambda is checked separately: a login answer counts one key,
 * stores its type and reaches the token handler.
 */
package app.content

import activity.ActivityResult
import android.content.Intent
import api.HelloResponse
import app.api.LoginState
import app.diagnostics.DeviceInformation
import app.diagnostics.Logger
import app.login.LoginReferrerRepository
import app.module.BiometricKeyGenerator
import app.module.CurrentHelloProvider
import app.module.DeviceInformationProvider
import app.module.LinkCreator
import app.module.LoginTokenHandler
import app.request.RequestParams
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import link.LinkRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.AppPreferences

@RunWith(RobolectricTestRunner::class)
class LoginWorkflowTest {
    private val loginState = MutableStateFlow<LoginState>(LoginState(null, null))
    private val results = MutableSharedFlow<ActivityResult>()
    private val requiredHello = HelloResponse("https://site.example/login", HelloResponse.LoginRequirement(true, "k1"))
    /**
     * A var so the test can clear it part way through, which changes what a cancelled login screen
     * becomes.
     */
    private var hello: HelloResponse? = requiredHello
    private val referrer = LinkRegistry.find("https://site.example/news")
    private val tokens = mutableListOf<LoginState>()
    /**
     * Counts how many times the key generator is called.
     */
    private var keys = 0
    private val deps = LoginWorkflowDependencies(
        loginState, results, CurrentHelloProvider { hello }, LoginReferrerRepository { referrer },
        BiometricKeyGenerator { keys++ }, LoginTokenHandler { tokens += it },
        DeviceInformationProvider { DeviceInformation("device", false) }, Logger { _, _ -> }, LinkCreator { LinkRegistry.find(it) }
    )

    private fun finished(type: LoginState.Type, key: String?) = LoginState.Finished(type, null, "https://site.example/news", key)

    /** The rules the running app gives no input to (LoginRequiredTest, LinkClicksTest take the others): a return URL, a logout, cancelled login screens. */
    @Test
    fun loginAnswersAndCancelledLoginScreensBecomeActions() = runBlocking {
        val actions = mutableListOf<ContentAction>()
        val job = launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { deps.actions().collect { actions += it } }
        // Sets the state, yields once so the collector can run, and removes the newest action from
        // the list.
        suspend fun answer(state: LoginState): ContentAction {
            loginState.value = state
            yield()
            return actions.removeAt(actions.size - 1)
        }
        val cancelled = ActivityResult(30, 0, Intent().putExtra("LoginActivity", true))

        // A LOGIN finish gives AuthSuccessLoginNotRequired, and its return request carries the
        // finish's URL.
        val returned = answer(finished(LoginState.Type.LOGIN, "another")) as AuthSuccessLoginNotRequired
        assertEquals("https://site.example/news", returned.returnContentRequest.kgoUrl.url)
        assertEquals(Logout.INSTANCE, answer(finished(LoginState.Type.LOGOUT, "another")))

        // Of the three results, only the two with request code 30 produce actions. With the hello
        // set, the failure stays login-required and names the login URL. With the hello null, it
        // returns to the referrer. The request-code 31 result adds nothing.
        results.emit(ActivityResult(31, 0, cancelled.data))
        results.emit(cancelled)
        hello = null
        results.emit(cancelled)
        assertEquals(listOf(AuthFailedLoginRequired("https://site.example/login"), AuthFailedLoginNotRequired(referrer)), actions)
        job.cancel()
    }

    @Test
    fun aLoginAnswerMakesAKeyWhenAskedIsPersistedAndThenGoesToTheTokenHandler() = runBlocking {
        val answer = LoginState.Finished(LoginState.Type.LOGIN, null, "https://site.example/news", "k1", "Signed in", true)
        // One key is generated, LOGIN is saved under LoginResultType, and the same answer reaches
        // the token handler.
        LoginResponsesLambda(deps).invoke(LoginResponse(RequestParams("https://site.example/login"), answer))

        assertEquals(1, keys)
        assertEquals("LOGIN", AppPreferences.getGlobalPreferences().getString("LoginResultType", null))
        assertEquals(listOf<LoginState>(answer), tokens)
    }
}
