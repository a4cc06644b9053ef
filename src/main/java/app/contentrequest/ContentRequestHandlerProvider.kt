/*
 * Builds ActivityRequestHandler instances on demand, binding each one to the activity the
 * lifecycle monitor currently returns and to the coroutine scope kept from construction. The
 * lateinit properties start unset, so whoever owns the provider must assign them before anything
 * reads them, or Kotlin throws UninitializedPropertyAccessException.
 */
package app.contentrequest

import android.content.Context
import content.pipeline.ContentRequestHandler
import activity.ActivityLifecycleMonitor
import app.api.SiteInfo
import app.content.ContentDownloadLauncher
import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import site.SiteRequestRepository
import link.LinkData
import login.LoginParamsHandler
import navigation.ActivityRequestHandler
import app.dependencies.ContentIdFlow
import app.dependencies.NativeContentRequestHandlerFunction
import app.dependencies.LoginReferrerProvider

/**
 * Creates request handlers bound to the current activity.
 */
class ContentRequestHandlerProvider(

    /**
     * See [ContentRequestHandlerProvider.createRequestHandler].
     */
    private val coroutineScope: CoroutineScope,

    context: Context,
    private val loginParamsHandler: LoginParamsHandler,
    siteRequestRepository: SiteRequestRepository,
    sitesApiResponse: Flow<*>,

    /**
     * See [ContentRequestHandlerProvider.createRequestHandler].
     */
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,

    contentDownloader: ContentDownloadLauncher,
    loginReferrerProvider: LoginReferrerProvider,
    private val contentRequestListener: (ContentRequest) -> Unit,
    pagesLoadRequest: () -> Unit,
    contentIdFlow: ContentIdFlow,
    nativeHandlerFunction: NativeContentRequestHandlerFunction,
) {

    /**
     * Suspending callback for content requests; like the other lateinit fields it has no default
     * and is never assigned in this class.
     */
    lateinit var contentRequestFunction: suspend (ContentRequest) -> Unit

    lateinit var barColorState: Flow<Int?>

    lateinit var sitesFlow: MutableStateFlow<SiteInfo>

    lateinit var currentTabSupplier: () -> LinkData?

    lateinit var handlerSupplier: () -> ContentRequestHandler

    /**
     * Creates an [ActivityRequestHandler] for the current activity.
     */
    suspend fun createRequestHandler(
        contentId: String,
        pageMetadataSupplier: suspend () -> Any?,
        currentPageContentIdSupplier: suspend () -> String?,
    ): ActivityRequestHandler {
        // The activity is looked up at call time, so each handler is bound to whichever activity
        // is current when createRequestHandler runs, not when the provider was built; the three
        // arguments pass through unchanged.
        return ActivityRequestHandler(
            activityLifecycleMonitor.getActivity(),
            coroutineScope,
            contentId,
            pageMetadataSupplier,
            currentPageContentIdSupplier,
        )
    }

}
