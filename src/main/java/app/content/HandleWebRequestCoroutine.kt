package app.content

import android.view.ViewGroup
import downloads.PipelineDownloadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.LoadWebContent
import content.pipeline.PipelineHolder
import source.WebSource
import web.WebContentHolder
import webcontent.BrowserController
import webcontent.CollectPageEvents
import app.binding.EventViewModel
import webcontent.FullScreenHandler
import webcontent.MappedPageEvents
import webcontent.PageEventTracker
import webcontent.PipelineCallback
import webcontent.PipelineRequestHandler
import webcontent.ScopeRequestHandler
import app.binding.SectionMapper
import webcontent.UpdateToolbarWhenActive
import webcontent.WebContent
import app.binding.WebContentViewModel
import webview.ChromeClient
import webview.LinkHandler

internal class HandleWebRequestCoroutine(
    private val params: EventViewModel,
    private val owner: ContentRequestRunner,
    private val webSource: WebSource,
    private val holder: WebContentHolder,
    private val pipeline: PipelineHolder,
    private val request: ContentRequest.Web,
    private val isActivePipeline: (PipelineHolder) -> Boolean,
    private val updateToolbar: suspend (String?) -> Unit,
    private val getFullScreenViewContainer: () -> ViewGroup
) {
    suspend operator fun invoke() {
        val resultLiveData = params.events
        val viewModel = owner.viewModel
        // Loading runs on the IO dispatcher, which keeps its blocking work off the caller's
        // thread.
        val webContentData = withContext(Dispatchers.IO) {
            LoadWebContent(webSource, owner.responseHandler)()
        }
        holder.run {
            val viewModelScope = scope
            val linkData = request.contentKgoUrl
            // One tracker is shared by the event collector, the toolbar updater and the content
            // view.
            val pageEvents = PageEventTracker(MappedPageEvents(viewModel.pageEvents))
            val webViewModel = WebContentViewModel(
                viewModelScope,
                webContentData,
                viewModel.pageEvents,
                viewModel.locationUpdates,
                viewModel.sessionUpdates,
                viewModel.settings,
                viewModel.analytics,
                PipelineRequestHandler(viewModel, pipeline),
                viewModel.onRequest,
                ScopeRequestHandler(viewModel, viewModelScope)
            )
            // Launched in the view model's scope, unlike the toolbar updater, which uses
            // webViewModel.scope.
            viewModel.scope.launch {
                CollectPageEvents(
                    pageEvents,
                    webViewModel,
                    viewModel
                )()
            }
            val browserController = BrowserController(
                viewModel,
                viewModelScope,
                webViewModel
            )
            val sectionMapper = SectionMapper(
                webViewModel,
                viewModel,
                pipeline
            )
            val linkHandler = LinkHandler(pipeline.host, browserController, sectionMapper, PipelineCallback(pipeline))
            webViewModel.linkHandler.setValue(linkHandler)
            val chromeClient = ChromeClient(
                webViewModel.scope,
                viewModel.settings,
                viewModel.permissionHandler,
                viewModel.fileChooser,
                FullScreenHandler(viewModel, getFullScreenViewContainer)
            )
            webViewModel.chromeClient.setValue(
                chromeClient
            )
            webViewModel.downloadListener.setValue(
                PipelineDownloadListener(pipeline.host)
            )
            webViewModel.scope.launch {
                UpdateToolbarWhenActive(
                    webContentViewModel = webViewModel,
                    isActivePipeline = isActivePipeline,
                    pipelineHolder = pipeline,
                    updateToolbar = updateToolbar,
                    pageEvents = pageEvents
                )()
            }
            // The web view model has its link, chrome and download handlers attached before the
            // content view is built from it.
            val contentView = WebContent(
                webViewModel,
                pageEvents,
                linkData
            )
            // Carries the scroll position over from the content this holder showed before. This
            // must run before webContent is replaced below.
            webContent?.viewModel?.let { previous ->
                contentView.viewModel.scrollPosition = previous.scrollPosition
            }
            webContent = contentView
            contentView.scope = scope
            // Handed to the event sink last, after wiring and scroll restore, so receivers get a
            // fully wired view.
            resultLiveData.setValue(contentView)
        }
    }
}
