package app.content

import alert.AlertPresenter
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import api.ApiRequestQueue
import app.binding.ContentViewModel
import app.binding.EventViewModel
import app.binding.InternalBrowserControlJob
import app.binding.InternalBrowserControlViewModel
import app.binding.SectionMapper
import app.binding.ViewGroupSwapper
import app.binding.WebContentViewModel
import app.binding.WebViewViewModel
import app.content.stack.ContentRequestViewModel
import app.request.RequestParams
import app.ui.ContentFragment
import app.ui.SnackbarHelper
import com.dub.app.centralaz.R
import content.pipeline.ContentRequestPipeline
import content.pipeline.ContentRequestResult
import content.web.ContentWebChromeClient
import content.web.SiteSettings
import content.web.WebContent
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import link.LinkDataFactory
import navigation.BottomNavigation
import resources.StringResources
import webview.LinkHandler

/**
 * Shows the requests of the tabs: loads a request's page, builds its web view model from the
 * content services in [viewModel], and hands it to the tab's section.
 */
class ContentRequestRunner(
    private val coroutineScope: CoroutineScope,
    private val stringResources: StringResources,
    private val apiRequestQueue: ApiRequestQueue,
    private val bottomNavigation: BottomNavigation,
    val viewModel: ContentViewModel,
    private val alertPresenter: AlertPresenter,
    private val startDownload: (ContentRequest2) -> Boolean,
    private val contentRequestInterceptor: suspend (ContentRequest2) -> Boolean,
) {
    /** The pages' short messages, shown above the current screen's tab bar. */
    private val pageMessages = SnackbarHelper {
        viewModel.activityLifecycleMonitor.getCurrentActivity()?.findViewById(R.id.bottom_navigation)
    }

    suspend fun run(
        requestViewModel: ContentRequestViewModel,
        contentViewModel: EventViewModel,
        pipeline: ContentRequestPipeline,
        isActivePipeline: (ContentRequestPipeline) -> Boolean,
        getFullScreenViewContainer: () -> ViewGroup,
        updateToolbar: suspend (String) -> Unit,
    ) {
        val request = requestViewModel.request as? ContentRequest2 ?: return
        // An interceptor that takes the request (a communicate request) shows nothing.
        if (contentRequestInterceptor(request)) return
        val url = request.linkData.url ?: request.requestParams.url
        // A page that can't be loaded fails the run; the controller reports it.
        val data = withContext(Dispatchers.IO) { loadPage(url) }
        val scope = requestViewModel.scope
        val settings = SiteSettings(pipeline.rootLink.url ?: url, true)
        var sectionMapper: SectionMapper? = null
        val webViewModel = WebViewViewModel(
            scope,
            settings,
            viewModel.siteTheme,
            viewModel.cachedPageUpdates,
            viewModel.updatedContentMessageRequests,
            viewModel.resourceProvider,
            pageMessages,
            { stacked: ContentRequest -> sectionMapper!!.invoke(stacked) as ContentRequestResult },
            { link: String -> download(link) },
            { object : ContentFragment {} }
        )
        sectionMapper = SectionMapper(webViewModel, viewModel, pipeline)
        webViewModel.content = WebContent(settings, url, data)
        webViewModel.linkHandler.value = LinkHandler(webViewModel)
        webViewModel.chromeClient.value = ContentWebChromeClient(
            scope,
            viewModel.resourceProvider,
            viewModel.activityLifecycleMonitor,
            viewModel.activityResult,
            @Suppress("UNCHECKED_CAST") (ViewGroupSwapper(viewModel, getFullScreenViewContainer) as (View?) -> Unit)
        )
        val browserControl = InternalBrowserControlViewModel(
            viewModel.siteTheme.map { it.browserControls }.asLiveData(),
            webViewModel.backEnabled,
            webViewModel.forwardEnabled,
            MutableLiveData(true)
        )
        val content = WebContentViewModel(webViewModel, browserControl, request.linkData)
        content.scope = scope
        // The control bar's clicks act on the page for as long as the request is shown.
        scope.launch { InternalBrowserControlJob(webViewModel, viewModel)(browserControl) }
        withContext(Dispatchers.Main) { contentViewModel.events.value = content }
        val title = TITLE.find(data)?.groupValues?.get(1)
        if (title != null && isActivePipeline(pipeline)) updateToolbar(title)
    }

    private fun loadPage(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            if (code >= 400) throw IllegalStateException(stringResources.getString(R.string.error_not_connected))
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    private fun download(url: String) {
        val link = LinkDataFactory.create(url) ?: return
        startDownload(ContentRequest2(link, RequestParams(url), null, null, null, 124))
    }

    private companion object {
        val TITLE = Regex("<title>(.*?)</title>", RegexOption.IGNORE_CASE)
    }
}
