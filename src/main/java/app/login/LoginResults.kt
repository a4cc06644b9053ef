/*
 * DefaultLoginResultDataPersistor writes the login state to preferences and then signals the
 * waiting coroutine through ResultCallback.
 */
package app.login

import app.api.LoginState
import kotlinx.coroutines.CompletableDeferred
import link.LinkEntry
import preferences.AppPreferences

/** Where a login that is not required returns to when it is cancelled. */
fun interface LoginReferrerRepository {
    fun get(): LinkEntry?
}

/** Completes [deferred] once a login result is stored. */
class ResultCallback(private val deferred: CompletableDeferred<Unit>) {
    fun onResult() {
        // A second call does nothing, since a CompletableDeferred completes only once.
        deferred.complete(Unit)
    }
}

interface LoginResultDataPersistor {
    fun persist(loginState: LoginState, callback: ResultCallback)
}

/** Keeps the last login answer (its type, key and return URL) in the global preferences. */
object DefaultLoginResultDataPersistor : LoginResultDataPersistor {
    override fun persist(loginState: LoginState, callback: ResultCallback) {
        // apply updates the in-memory preferences at once and writes to disk in the background; a
        // null value removes its key.
        AppPreferences.getGlobalPreferences().edit()
            .putString("LoginResultType", loginState.type?.name)
            .putString("LoginResultKey", loginState.key)
            .putString("LoginResultUrl", loginState.url)
            .apply()
        callback.onResult()
    }
}
