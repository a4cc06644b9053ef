/*
 * Loads web content on the IO dispatcher, then builds a web view model and wires it to page-event
 * tracking, link mapping, a chrome client with full-screen handling, a download listener and
 * toolbar updates. The result is stored on the holder and shown through the owner. Long-running
 * jobs are launched in view-model scopes rather than awaited, so this call returns after showing
 * the content.
 */
package app.content

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.ui.ContentFragment
import kotlinx.coroutines.flow.map
import download.DownloadListenerAdapter as PipelineDownloadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.LoadWebContent
import content.pipeline.PipelineHolder
import source.WebSource
import app.content.stack.WebContentRequestViewModel as WebContentHolder
import app.binding.InternalBrowserControlJob as CollectPageEvents
import app.binding.ContentSectionViewModel
import app.binding.ViewGroupSwapper as FullScreenHandler
import app.binding.InternalBrowserControlViewModel as PageEventTracker
import app.binding.SectionMapper
import webcontent.PipelineRequestHandler
import webcontent.UpdateToolbarWhenActive
import app.binding.WebContentViewModel
import app.binding.WebViewViewModel
import content.web.ContentWebChromeClient as ChromeClient
import webview.LinkHandler

internal class HandleWebRequestCoroutine(
    private val contentViewModel: ContentSectionViewModel,
    private val owner: ContentRequestRunner,
    private val webSource: WebSource,
    private val holder: WebContentHolder,
    private val pipeline: PipelineHolder,
    private val request: WebContentRequest,
    private val isActivePipeline: (PipelineHolder) -> Boolean,
    private val updateToolbar: suspend (String?) -> Unit,
    private val getFullScreenViewContainer: () -> ViewGroup
) {
    suspend operator fun invoke() {
        val resultLiveData = contentViewModel.content
        val viewModel = owner.viewModel
        // The load finishes before any view model is built, because its result becomes the web
        // view model's content.
        val webContentData = withContext(Dispatchers.IO) {
            LoadWebContent(webSource, owner.responseHandler)()
        }
        holder.run {
            // The holder's scope is passed to the new web view model and is later assigned to the
            // content view as well.
            val viewModelScope = scope
            val linkData = request.linkData
            val webViewModel = WebViewViewModel(
                viewModelScope,
                webSource.siteSettings,
                viewModel.siteTheme,
                viewModel.cachedPageUpdates,
                viewModel.updatedContentMessageRequests,
                viewModel.resourceProvider,
                owner.pageMessages,
                PipelineRequestHandler(viewModel, pipeline),
                owner::download,
                { object : ContentFragment {} }
            )
            webViewModel.content = webContentData
            // Combines browser controls from the site theme with back and forward availability,
            // and the last flag is fixed at true.
            val pageEvents = PageEventTracker(viewModel.siteTheme.map { it.browserControls }.asLiveData(), webViewModel.backEnabled, webViewModel.forwardEnabled, MutableLiveData(true))
            // Launched so this call does not wait on the page-event job, which runs in the owner's
            // view-model coroutine scope.
            viewModel.coroutineScope.launch {
                CollectPageEvents(
                    webViewModel,
                    viewModel
                )(pageEvents)
            }
            val sectionMapper = SectionMapper(
                webViewModel,
                viewModel,
                pipeline
            )
            val linkHandler = LinkHandler(sectionMapper)
            // Links are routed through the section mapper built from this web view model and
            // pipeline.
            webViewModel.linkHandler.setValue(linkHandler)
            val chromeClient = ChromeClient(
                webViewModel.scope,
                viewModel.resourceProvider,
                viewModel.activityLifecycleMonitor,
                viewModel.activityResult,
                FullScreenHandler(viewModel, getFullScreenViewContainer) as (View?) -> Unit
            )
            webViewModel.chromeClient.setValue(
                chromeClient
            )
            webViewModel.downloadListener.setValue(
                PipelineDownloadListener(webViewModel.requestDownload)
            )
            // Runs in the web view model's scope and receives the active-pipeline check and the
            // toolbar updater.
            webViewModel.scope.launch {
                UpdateToolbarWhenActive(
                    webContentViewModel = webViewModel,
                    isActivePipeline = isActivePipeline,
                    pipelineHolder = pipeline,
                    updateToolbar = updateToolbar,
                    pageEvents = pageEvents
                )()
            }
            val contentView = WebContentViewModel(
                webViewModel,
                pageEvents,
                linkData
            )
            // Copies the previous content's scroll position so that reloading in the same holder
            // keeps its place. On a first load there is no previous model, and nothing is copied.
            webContent?.webViewModel?.let { previous ->
                contentView.webViewModel.scrollY = previous.scrollY
            }
            // Replaced only after the old value is read, since the scroll copy above needs it.
            webContent = contentView
            contentView.scope = scope
            owner.showContent(resultLiveData, contentView)
        }
    }
}
