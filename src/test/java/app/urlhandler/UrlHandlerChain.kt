/*
 * Builds the app's URL handlers in tab-pipeline order behind one `ContentRequestIntake`, so tests
 * can feed link URLs through them. Handlers that do work in coroutines get an Unconfined scope, so
 * that work begins on the caller's thread during `handle`. Requests no handler takes are collected
 * in `notHandled`. The download and plugin hooks, the reset action and any extra handlers are all
 * optional parameters. The plugin and native handlers get the current activity from the monitor.
 */
package app.urlhandler

import activity.ActivityLifecycleMonitor
import app.content.WebContentRequest
import app.content.NavigationRequestInterceptor
import app.request.RequestParams
import content.pipeline.ContentRequestIntake
import content.pipeline.ContentRequestResult
import contentstack.ContentStack
import handler.CompositeContentRequestHandler
import handler.ContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import link.LinkRegistry

/** The URL handlers in the app's order, behind one intake, as a tab's pipeline builds them. */
class UrlHandlerChain(
    context: android.content.Context,
    monitor: ActivityLifecycleMonitor,
    resetApp: () -> Unit = {},
    requestNativeContentFromPlugin: suspend (WebContentRequest) -> Unit = {},
    extraHandlers: List<ContentRequestHandler<*>> = emptyList(),
    downloader: app.content.ContentDownloadLauncher? = null,
) {
    // With Unconfined, handler coroutines run on the calling thread until their first suspension,
    // so most effects are visible when `handle` returns.
    val scope = CoroutineScope(Dispatchers.Unconfined)
    val contentStack = ContentStack()
    val interceptor = NavigationRequestInterceptor()
    // The intake's fallback adds each result no handler claimed.
    val notHandled = mutableListOf<ContentRequestResult.NotHandled>()

    // This is the JVM signature of the monitor's suspending getActivity. It is passed with the
    // owner class and name to the activity provider objects below.
    private val getActivity = "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"

    @Suppress("UNCHECKED_CAST")
    val handlers: List<ContentRequestHandler<*>> = extraHandlers + listOfNotNull(
        downloader?.let {
            WebCalUrlSchemeContentRequestHandler(
                StartDownloadReference(1, it, app.content.ContentDownloadLauncher::class.java, "startDownload", "startDownload(Lapp/content/WebContentRequest;)Z", 0)
            )
        },
        PluginHttpUrlSchemeContentRequestHandler(
            scope, PluginActivityProvider(1, monitor, ActivityLifecycleMonitor::class.java, "getActivity", getActivity, 0),
            requestNativeContentFromPlugin as Function2<Any?, Any?, Any?>,
        ),
        WebContentHttpUrlSchemeContentRequestHandler(contentStack, interceptor),
        KgonativeContentRequestHandler(
            scope, ResetServerReference(resetApp),
            NativeActivityProvider(1, monitor, ActivityLifecycleMonitor::class.java, "getActivity", getActivity, 0),
        ),
        DataUrlSchemeContentRequestHandler(),
        DefaultUrlSchemeContentRequestHandler(context),
    )

    val intake = ContentRequestIntake(CompositeContentRequestHandler(handlers), null) { notHandled += it }

    /** A request for url as the app makes one from a link. */
    fun request(url: String, origin: WebContentRequest.Origin? = null) =
        WebContentRequest(LinkRegistry.find(url), RequestParams(url, null, null, false, 30), null, origin, null, 116)

    fun handle(url: String, origin: WebContentRequest.Origin? = null): ContentRequestResult =
        intake.handleContentRequest(request(url, origin))
}
