/*
 * Gets a push token by handing the application from its provider to the injected source; a null
 * from the source means no token.
 */
package messaging

import android.app.Application

/**
 * Stand-in: no push service can be had here, so there is never a token. The source of tokens is
 * [tokenSource]; the app passes one that answers null.
 */
class PushTokenProvider(
    private val applicationProvider: () -> Application,
    private val tokenSource: suspend (Application) -> String?,
) {
    suspend fun getToken(): String? = tokenSource(applicationProvider())
}
