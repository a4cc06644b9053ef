/*
 * Runs one tab request through its steps: run keeps only web requests and offers each to the
 * interceptor, then handleWebRequest loads and shows the page with HandleWebRequestCoroutine and,
 * once that returns, calls handleResponse. The shared ResponseHandler counter links the steps:
 * failed adds one pending error, and each handle call consumes at most one and throws the
 * not-connected message for it. download builds a request from a bare URL and hands it to the
 * startDownload callback.
 */
package app.content

import alert.AlertPresenter
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiRequestQueue
import app.binding.ContentViewModel
import app.binding.ContentSectionViewModel
import app.content.stack.ContentRequestViewModel
import app.content.stack.WebContentRequestViewModel
import app.request.RequestParams
import app.ui.SnackbarHelper
import com.dub.app.centralaz.R
import content.pipeline.ContentRequestPipeline
import content.pipeline.PipelineHolder
import content.web.SiteSettings
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import link.LinkDataFactory
import navigation.BottomNavigation
import resources.StringResources
import source.WebSource

/**
 * Shows the requests of the tabs: a request's web step (HandleWebRequestCoroutine) loads its page,
 * builds its web view model from the content services in [viewModel] and hands it to the tab's
 * section; its response step (HandleResponseCoroutine) then reports a page that could not be loaded.
 */
class ContentRequestRunner(
    private val coroutineScope: CoroutineScope,
    private val stringResources: StringResources,
    private val apiRequestQueue: ApiRequestQueue,
    private val bottomNavigation: BottomNavigation,
    val viewModel: ContentViewModel,
    private val alertPresenter: AlertPresenter,
    private val startDownload: (WebContentRequest) -> Boolean,
    private val contentRequestInterceptor: suspend (WebContentRequest) -> Boolean,
) {
    /** The pages' short messages, shown above the current screen's tab bar. */
    val pageMessages = SnackbarHelper {
        // The lookup runs each time the lambda is called, so it finds the bottom bar of whichever
        // activity is current at that moment, or null when there is none.
        viewModel.activityLifecycleMonitor.getCurrentActivity()?.findViewById(R.id.bottom_navigation)
    }

    /** The replies of the pages loaded; an error reply fails the run that handles it. */
    val responseHandler = ResponseHandler(stringResources)

    @Suppress("UNCHECKED_CAST")
    suspend fun run(
        requestViewModel: ContentRequestViewModel,
        contentViewModel: ContentSectionViewModel,
        pipeline: ContentRequestPipeline,
        isActivePipeline: (ContentRequestPipeline) -> Boolean,
        getFullScreenViewContainer: () -> ViewGroup,
        updateToolbar: suspend (String) -> Unit,
    ) {
        // A request that is null or not a web request ends the run with nothing shown.
        val request = requestViewModel.request as? WebContentRequest ?: return
        // An interceptor that takes the request (a communicate request) shows nothing.
        if (contentRequestInterceptor(request)) return
        // The view-model cast is checked and throws ClassCastException for any other holder type;
        // the two lambda casts are unchecked, which the suppression above covers.
        handleWebRequest(
            requestViewModel as WebContentRequestViewModel, contentViewModel, pipeline,
            isActivePipeline as (PipelineHolder) -> Boolean, getFullScreenViewContainer, updateToolbar as suspend (String?) -> Unit
        )
    }

    /** The web step: loads the request's page and shows it, then the response step. */
    suspend fun handleWebRequest(
        holder: WebContentRequestViewModel,
        contentViewModel: ContentSectionViewModel,
        pipeline: ContentRequestPipeline,
        isActivePipeline: (PipelineHolder) -> Boolean,
        getFullScreenViewContainer: () -> ViewGroup,
        updateToolbar: suspend (String?) -> Unit,
    ) {
        val request = holder.request as WebContentRequest
        // The link's own URL wins; the request parameters' URL is used only when the link has
        // none.
        val url = request.linkData.url ?: request.requestParams.url
        // The settings take the tab root's URL, or the page URL when the root has none; the
        // coroutine is invoked at once, so this call suspends until the web step ends.
        HandleWebRequestCoroutine(
            contentViewModel, this, WebSource(url, SiteSettings(pipeline.rootLink.url ?: url, true)), holder, pipeline, request,
            isActivePipeline, updateToolbar, getFullScreenViewContainer
        )()
        // If the web step throws, this line is never reached and any pending error stays counted.
        handleResponse()
    }

    /** The response step: fails the run when a loaded page's reply was an error. */
    suspend fun handleResponse() = HandleResponseCoroutine(this)()

    /** The show step: hands the content built for a request to its tab's section. */
    suspend fun showContent(section: MutableLiveData<ViewModel>, content: ViewModel) {
        section.value = content
    }

    /** A download the page started: the file is fetched and opened. */
    fun download(url: String) {
        // A URL that the factory turns into null starts no download.
        val link = LinkDataFactory.create(url) ?: return
        startDownload(WebContentRequest(link, RequestParams(url), null, null, null, 124))
    }

    /** Error replies of the pages loaded, each reported once, by the next run that handles its response. */
    class ResponseHandler(private val stringResources: StringResources) {
        private val failures = AtomicInteger()

        fun failed() {
            failures.incrementAndGet()
        }

        /** Fails with the "not connected" message while an error reply waits. */
        fun handle() {
            // getAndUpdate stores one less, never below zero, and returns the old count: with 2
            // pending, handle stores 1 and throws; with 0 pending, it stores 0 and returns.
            if (failures.getAndUpdate { if (it > 0) it - 1 else 0 } > 0) throw IllegalStateException(stringResources.getString(R.string.error_not_connected))
        }
    }
}
