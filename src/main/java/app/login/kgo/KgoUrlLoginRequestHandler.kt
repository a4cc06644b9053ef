/*
 * canHandle selects the requests, and handle starts the login in coroutineScope and returns at
 * once. The outcome arrives later, either through loginParamsHandler or only in the log.
 */
package app.login.kgo

import android.content.Context
import app.content.ContentRequest
import content.pipeline.ContentRequestResult
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import loginparams.LoginParams
import loginparams.LoginParamsHandler
import loginresult.LoginResult
import timber.log.Timber

/**
 * Login kgourls whose action is "biometric": the login runs through the login request function
 * (the biometric challenge), and a successful one is handed to the login params handler.
 */
class KgoUrlLoginRequestHandler(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val loginParamsHandler: LoginParamsHandler,
    private val loginRequestFunction: suspend (String, (String) -> Unit, (String) -> Unit) -> LoginResult,
) : ContentRequestHandler<ContentRequest> {
    override fun canHandle(contentRequest: ContentRequest): Boolean {
        val link = contentRequest.linkData
        // A kgourl whose _kgologin_action parameter is biometric matches. Any other action, a
        // missing link or a non-kgourl does not.
        return link != null && link.isKgoUrl && link.getParam("_kgologin_action") == "biometric"
    }

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        val link = contentRequest.linkData
        coroutineScope.launch {
            // A link without a URL is passed as an empty string, and the two lambdas only write
            // the callback text to the log.
            val result = loginRequestFunction(link.url ?: "", { Timber.d("biometric login done: %s", it) }, { Timber.w("biometric login failed: %s", it) })
            // Any result other than Success ends the coroutine with no further action.
            if (result is LoginResult.Success) {
                loginParamsHandler.handleLogin(LoginParams.Companion.INSTANCE.create(result.loginUrl, link))
            }
        }
        return ContentRequestResult.Dismissed.INSTANCE
    }
}
