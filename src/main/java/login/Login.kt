/*
 * Resolves the login URL and carries a returned login through: LoginRequest posts the callback's
 * query parameters to the server's "login" call, reports a Finished state and reloads, and
 * LoginApiResponseHandler stores or clears that answer. signOutSites posts "logout" for many sites
 * at once. LoginSession's lateinit members must be assigned at start-up before anything reads
 * them.
 */
package login

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import api.AppConfiguration
import app.api.ApiClient
import applock.AppLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import link.LinkData
import link.LinkDataFactory
import link.LinkEntry
import link.LinkRegistry
import app.api.LoginState
import app.login.LoginReferrerRepository
import loginparams.LoginParams
import loginparams.LoginParamsHandler

/** The login URL of the current app configuration ("loginUrl" setting, else the server's "login"). */
class LoginUrlResolver(private val appConfiguration: () -> AppConfiguration) : LoginReferrerRepository {
    /** The login URL as a registered link, for the login workflow. */
    override fun get(): LinkEntry? = LinkRegistry.find(getLoginUrl().getUrl())

    fun getLoginUrl(): LinkData {
        val configuration = appConfiguration()
        // A configured "loginUrl" wins; otherwise "login" is appended to the base URL with exactly
        // one slash, so "base" and "base/" both give "base/login".
        val url = configuration.getString("loginUrl")
            ?: (configuration.apiBaseUrl ?: ApiClient.client.baseUrl).let { if (it.endsWith("/")) "${it}login" else "$it/login" }
        // A URL the factory can't turn into link data is wrapped as plain LinkData, so the result
        // is never null.
        return LinkDataFactory.create(url) ?: LinkData(url)
    }
}

/** What the login session shares with the rest of the process, set once at start-up. */
object LoginSession {
    @JvmStatic
    var isConfigured: Boolean = false

    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, so this and the providers below must be set first.
     */
    @JvmStatic
    lateinit var coroutineScope: CoroutineScope

    @JvmStatic
    lateinit var preferencesProvider: () -> SharedPreferences

    @JvmStatic
    lateinit var appLockProvider: () -> AppLock
}

/**
 * Finishes a login handed back to the app (the app-scheme callback): its parameters go to the
 * server's login, whose answer goes to [answered] (the login workflow's states), then [reload] asks
 * for hello again, which tells the app who is signed in.
 */
class LoginRequest(
    private val coroutineScope: CoroutineScope,
    private val reload: () -> Unit,
    private val answered: (LoginState) -> Unit,
) : LoginParamsHandler {
    override fun handleLogin(loginParams: LoginParams) {
        val callback = Uri.parse(loginParams.loginUrl)
        coroutineScope.launch {
            // Each query name maps to all its values, so repeated parameters reach the server
            // whole.
            val body = ApiClient.client._sendRequest("login", callback.queryParameterNames.associateWith { callback.getQueryParameters(it) })?.body
            // The answer names the login it answers by its key; an error is a failed login.
            val answer = body?.let { app.json.parse(it) }
            // With no body, answer is null and the last argument is true (null != false);
            // otherwise it is true only when "error" is present and not null.
            answered(LoginState.Finished(LoginState.Type.LOGIN, body, null, answer?.path("response")?.path("key")?.textValue(),
                answer?.path("error")?.path("message")?.textValue(), false, answer?.hasNonNull("error") != false))
            reload()
        }
    }
}

/** A sign-out of one site at the server. */
class SignOutRequest {
    /** The server's answer, or null when none came. */
    suspend fun send(siteId: String): String? =
        ApiClient.client._sendRequest("logout", mapOf("site" to listOf(siteId)))?.body
}

/** Signs out of every site at once; each site's answer is put in [responses]. */
fun CoroutineScope.signOutSites(siteIds: List<String>, request: SignOutRequest, responses: LinkedHashMap<String, String>) {
    // One coroutine per site: the logouts run concurrently, this returns before any answer, and
    // responses fill in completion order.
    for (siteId in siteIds) {
        launch {
            // A null answer is stored as an empty string.
            val answer = request.send(siteId) ?: ""
            // Locked because the coroutines may run on several threads and LinkedHashMap is not
            // thread-safe.
            synchronized(responses) { responses[siteId] = answer }
        }
    }
}

/**
 * Keeps what a finished login answered: a login's answer is stored in [preferences] under
 * "loginResponse", a logout removes it.
 */
class LoginApiResponseHandler(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val preferences: SharedPreferences,
    private val getActivity: suspend () -> AppCompatActivity,
) {
    fun onLoginApiResponse(state: LoginState) {
        if (state !is LoginState.Finished) return
        val editor = preferences.edit()
        // Any finished state other than LOGIN, a logout among them, removes the stored answer.
        if (state.type == LoginState.Type.LOGIN) editor.putString(KEY, state.content) else editor.remove(KEY)
        editor.apply()
    }

    companion object {
        const val KEY = "loginResponse"
    }
}
