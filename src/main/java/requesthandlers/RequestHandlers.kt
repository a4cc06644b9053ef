/*
 * The app's content request handlers: each checks a request's kgo URL in canHandle and acts on it
 * in handle, answering Dismissed once acted on or NotHandled when it could not. Type handlers
 * match "_kgourl_type"; the others match a tab option, the "intent" scheme or web URLs the app
 * itself requests. ContentUiFactory bundles what native screens need and supplies the
 * device-credential challenge logins use, and UiContentRequestHandler passes the screen it gets to
 * a composite of handlers.
 */
package requesthandlers

import android.content.Context
import android.content.Intent
import api.AppConfiguration
import app.content.ContentRequest
import app.content.WebContentRequest
import app.contentrequest.LoginRequestFunction
import content.pipeline.ContentRequestResult
import content.pipeline.NotHandledReason
import content.scheme.ContentRequestHandlerExt
import contentstack.ContentStack
import handler.CompositeContentRequestHandler
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import link.LinkData
import loginresult.LoginResult
import applock.confirmDeviceCredential
import com.dub.app.centralaz.R
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Handles the app's links of one "_kgourl_type". */
abstract class KgoTypeContentRequestHandler(private val type: String) : ContentRequestHandler<ContentRequest> {
    /**
     * Exact, case-sensitive comparison of the URL's type with the one given at construction.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.kgoUrl.getType() == type
}

/**
 * A link to another tab ("_kgourl_tab=<tab id>"): that tab is selected and the request goes there.
 * On that tab's own stack, or naming no tab there is, the link is an ordinary request, left to the
 * handlers after this one.
 */
class TabContentRequestHandler(
    private val contentStack: ContentStack,
    private val tabIndexOf: (String) -> Int?,
    private val switchTab: (Int?, ContentRequest) -> Unit,
) : ContentRequestHandler<ContentRequest> {
    /**
     * Applies only when the tab option names another stack's tab that tabIndexOf knows; e.g.
     * "_kgourl_tab=news" on stack "home" applies if "news" has an index, while on stack "news" it
     * does not.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.kgoUrl.hasParam("_kgourl_tab") &&
            contentRequest.kgoUrl.getParam("_kgourl_tab").let { it != contentStack.stackId && tabIndexOf(it) != null }

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        ContentRequestHandlerExt.requireCanHandle(this, contentRequest)
        // switchTab takes Int?, so a tab gone between canHandle and handle arrives as null.
        val index = tabIndexOf(contentRequest.kgoUrl.getParam("_kgourl_tab"))
        switchTab(index, contentRequest)
        return ContentRequestResult.Dismissed.INSTANCE
    }
}

/** "_kgourl_type=configuration": the link's "_kgourl_*" options are stored as app settings. */
class ConfigurationContentRequestHandler(
    private val appConfiguration: AppConfiguration,
    @Suppress("unused") private val coroutineScope: CoroutineScope,
) : KgoTypeContentRequestHandler("configuration") {
    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        ContentRequestHandlerExt.requireCanHandle(this, contentRequest)
        val editor = appConfiguration.edit()
        // Every parameter except the type is stored, its prefix stripped when present, with its
        // last value (null when it has none); e.g. "_kgourl_loginUrl=x" stores "loginUrl" = "x",
        // which LoginUrlResolver reads.
        contentRequest.kgoUrl.parameters().forEach { (name, values) ->
            if (name != "_kgourl_type") editor.putString(name.removePrefix("_kgourl_"), values.lastOrNull())
        }
        editor.apply()
        return ContentRequestResult.Dismissed.INSTANCE
    }
}

/** "_kgourl_type=viewstate": the page reports its view state ("_kgourl_viewstate"). */
class ViewStateContentRequestHandler(
    @Suppress("unused") private val appConfiguration: AppConfiguration,
    private val viewState: MutableStateFlow<String?>,
    @Suppress("unused") private val coroutineScope: CoroutineScope,
) : KgoTypeContentRequestHandler("viewstate") {
    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        ContentRequestHandlerExt.requireCanHandle(this, contentRequest)
        // A missing option sets null; the StateFlow only notifies collectors when the value
        // differs from the current one.
        viewState.value = contentRequest.kgoUrl.getParam("_kgourl_viewstate")
        return ContentRequestResult.Dismissed.INSTANCE
    }
}

/** "intent:" URLs start the activity they describe. */
class IntentContentRequestHandler(private val context: Context) : ContentRequestHandler<ContentRequest> {
    override fun canHandle(contentRequest: ContentRequest): Boolean = contentRequest.kgoUrl.getScheme() == "intent"

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        ContentRequestHandlerExt.requireCanHandle(this, contentRequest)
        return try {
            // URI_INTENT_SCHEME parses the "intent:" form with its Intent;...;end part; NEW_TASK
            // is needed to start from a non-activity context.
            val intent = Intent.parseUri(contentRequest.kgoUrl.getUrl(), Intent.URI_INTENT_SCHEME)
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            ContentRequestResult.Dismissed.INSTANCE
        } catch (e: Exception) {
            // Any failure, a parse error or no activity to start, becomes NotHandled with
            // UnableToOpenNativeUrl instead of propagating.
            ContentRequestResult.NotHandled(contentRequest, NotHandledReason.UnableToOpenNativeUrl.INSTANCE)
        }
    }
}

/** "_kgourl_type=share": the link's text ("_kgourl_sharetext", else its URL) goes to the share sheet. */
class ShareContentRequestHandler(private val context: Context) : KgoTypeContentRequestHandler("share") {
    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        ContentRequestHandlerExt.requireCanHandle(this, contentRequest)
        val link = contentRequest.kgoUrl
        // Falls back from "_kgourl_sharetext" to a plain "url" parameter, then to the link's own
        // URL.
        val text = link.getParam("_kgourl_sharetext") ?: link.getParam("url") ?: link.getUrl()
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        link.getParam("_kgourl_sharetitle")?.let { send.putExtra(Intent.EXTRA_SUBJECT, it) }
        // An untitled chooser; NEW_TASK lets a non-activity context start it.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return ContentRequestResult.Dismissed.INSTANCE
    }
}

/** "_kgourl_type=download": the file is downloaded. */
class DownloadContentRequestHandler(private val startDownload: (WebContentRequest) -> Boolean) :
    KgoTypeContentRequestHandler("download") {
    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        ContentRequestHandlerExt.requireCanHandle(this, contentRequest)
        // The cast requires a WebContentRequest; the request counts as dismissed whatever
        // startDownload returns.
        startDownload(contentRequest as WebContentRequest)
        return ContentRequestResult.Dismissed.INSTANCE
    }
}

/**
 * Web pages (http, https, no plugin) the app itself asks for go on the tab's stack; links followed
 * in a page (requests from the web view) are left to the URL handlers after this one.
 */
class WebContentRequestHandler(private val onWebContentRequest: (WebContentRequest) -> Unit) : ContentRequestHandler<ContentRequest> {
    /**
     * All must hold: a WebContentRequest with a web URL, not external, not a plugin URL, and not
     * raised by the web view; a link tapped inside a page fails the last test.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest is WebContentRequest && contentRequest.kgoUrl.isWebUrl() && !contentRequest.kgoUrl.isExternal() &&
            !contentRequest.kgoUrl.isPluginUrl() && !contentRequest.requestParams.fromWebView

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        ContentRequestHandlerExt.requireCanHandle(this, contentRequest)
        onWebContentRequest(contentRequest as WebContentRequest)
        return ContentRequestResult.Dismissed.INSTANCE
    }
}

/** What native screens ("_kgourl_type=ui") need to be made. */
class ContentUiFactory(
    val coroutineScope: CoroutineScope,
    val context: Context,
    val linkHandler: loginparams.LoginParamsHandler,
    val appConfiguration: AppConfiguration,
    val viewState: MutableStateFlow<String?>,
    val monitor: activity.ActivityLifecycleMonitor,
    val downloader: app.content.ContentDownloadLauncher,
    val contentStackHandler: () -> ContentRequestHandler<*>,
    val onWebContentRequest: (WebContentRequest) -> Unit,
    val primaryColor: Flow<Int?>,
    val nativeContentRequest: suspend (WebContentRequest) -> Unit,
    val loginReferrer: () -> LinkData,
) {
    /**
     * The device challenge a biometric login asks for: the current activity confirms the device
     * credential, and the login goes on with its URL when the user did.
     */
    val createBiometricAuthenticationChallengeUi: LoginRequestFunction =
        LoginRequestFunction { url, onSuccess, onFailure, continuation ->
            val challenge: suspend () -> LoginResult = {
                if (confirmDeviceCredential(monitor.getActivity(), context.getString(R.string.app_lock_title))) {
                    // onSuccess runs with the URL before the Success carrying that same URL is
                    // returned.
                    onSuccess.invoke(url)
                    LoginResult.Success(url)
                } else {
                    // A declined confirmation reports the cancel message through onFailure and
                    // ends as Cancelled.
                    onFailure.invoke(context.getString(R.string.biometric_challenge_canceled_message))
                    LoginResult.Cancelled
                }
            }
            // Starts the challenge in the caller's continuation without dispatching: a result
            // reached without suspending is returned directly, otherwise COROUTINE_SUSPENDED is
            // returned and the continuation resumes with the result later.
            challenge.startCoroutineUninterceptedOrReturn(continuation)
        }

    /** The UI of "_kgourl_type=ui" links: shown as the tab's next native content. */
    fun create(contentRequest: ContentRequest): WebContentRequest? = contentRequest as? WebContentRequest
}

/**
 * Thin indirection over the factory: uiFor is create, so any request that is not a
 * WebContentRequest gives null.
 */
class ContentUiProvider(private val factory: ContentUiFactory) {
    fun uiFor(contentRequest: ContentRequest): WebContentRequest? = factory.create(contentRequest)
}

/** "_kgourl_type=ui": a native screen, made by [provider] and handed to [uiHandlers]. */
class UiContentRequestHandler(
    private val uiHandlers: CompositeContentRequestHandler,
    private val provider: ContentUiProvider,
) : KgoTypeContentRequestHandler("ui") {
    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        ContentRequestHandlerExt.requireCanHandle(this, contentRequest)
        // A null UI, meaning a request that isn't a WebContentRequest, is reported as NotHandled
        // with reason None.
        val ui = provider.uiFor(contentRequest)
            ?: return ContentRequestResult.NotHandled(contentRequest, NotHandledReason.None.INSTANCE)
        // The made UI, not the original, goes to the composite; if none of its handlers accepts
        // it, the original is reported through the one-argument NotHandled.
        return if (uiHandlers.canHandle(ui)) uiHandlers.handle(ui) else ContentRequestResult.NotHandled(contentRequest)
    }
}
