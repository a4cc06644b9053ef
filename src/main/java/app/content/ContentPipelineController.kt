package app.content

import content.pipeline.ContentRequestPipeline
import android.view.View
import android.view.ViewGroup
import com.dub.app.centralaz.R
import hb.ContentRequestViewModelLookup
import app.binding.ContentSectionViewModel
import app.binding.TabbedContentViewModel
import app.binding.WebContentViewModel
import app.binding.WebViewViewModel
import app.toolbar.ToolbarViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.onEach
import app.state.StateEvent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import activity.ActivityLifecycleMonitor

class ContentPipelineController(
    coroutineScope: CoroutineScope,
    val pipelineState: Flow<PipelineState>,
    @JvmField val tabbedContentViewModel: TabbedContentViewModel,
    private val toolbarViewModelProvider: () -> ToolbarViewModel,
    private val refreshRequests: Flow<Unit>,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val contentRequestRunner: ContentRequestRunner,
    val errorReporter: app.errors.ContentRequestErrorHandler,
    private val contentRequestViewModelLookup: ContentRequestViewModelLookup
) : BackNavigationHandler {
    private val mainScope: CoroutineScope = coroutineScope + Dispatchers.Main
    val stateFlow: StateFlow<PipelineState> =
        pipelineState.stateIn(coroutineScope, SharingStarted.Lazily, PipelineState(emptyList(), -1))
    var pipelines: List<PipelineViewModel> = emptyList()
    private val lifecycleActions = LifecycleActionFlow(
        FilteredLifecycleEventFlow(LifecycleEventFlow(activityLifecycleMonitor.lifecycleEvents))
    )

    /** Events about the pipelines: a reload each time they are rebuilt. */
    val stateEvents = MutableSharedFlow<StateEvent>()

    /** The pipelines' state, as the blocks and the bound references read it. */
    @JvmField val pipelineFlow = PipelineFlow(stateFlow)

    /** The screen's toolbar, for the title the runner sets. */
    @JvmField val toolbarProvider = ToolbarProvider(toolbarViewModelProvider)

    /** The current activity, whose screen holds the full-screen view. */
    val currentActivity: StateFlow<AppCompatActivity?> get() = activityLifecycleMonitor.activityTracker.currentActivity

    // The runner's hooks, bound to this controller: whether a pipeline is the active tab's, the
    // full-screen view's container, and the toolbar's title and back action for a loaded page.
    @Suppress("UNCHECKED_CAST")
    private val isActiveTab = CurrentTabMatcher(1, this, ContentPipelineController::class.java, "isActivePipeline",
        "isActivePipeline(Lcontent/pipeline/PipelineHolder;)Z", 0) as (ContentRequestPipeline) -> Boolean
    private val fullScreenContainer = ScreenCustomViewGetter(0, this, ContentPipelineController::class.java,
        "getFullScreenViewContainer", "getFullScreenViewContainer()Landroid/view/ViewGroup;", 0) as () -> ViewGroup
    @Suppress("UNCHECKED_CAST")
    private val toolbarUpdater = ToolbarUpdater(2, this, ContentPipelineController::class.java, "updateToolbar",
        "updateToolbar(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0) as suspend (String) -> Unit

    // Each new set of pipelines gets its view models and runs; the page learns when the screen
    // resumes and pauses.
    init {
        mainScope.launch(block = PipelinesCollector(this))
        // stateFlow follows the pipelines from its first collector on; the blocks read its value.
        stateFlow.launchIn(mainScope)
        // The tabbed content shows the active pipeline's section, however the pipeline was switched.
        @Suppress("UNCHECKED_CAST")
        ActiveIndexFlow(stateFlow).onEach(InitLoadingCollector(this, null) as suspend (Int) -> Unit).launchIn(mainScope)
        @Suppress("UNCHECKED_CAST")
        PageShowScriptFlow(lifecycleActions).onEach(EvaluatePageScriptCoroutine(this, null) as suspend (String) -> Unit)
            .launchIn(mainScope)
        // Back in the app after leaving it: the page shown reloads when its site asks for that.
        @Suppress("UNCHECKED_CAST")
        lifecycleActions.filter { it }.drop(1).onEach(ReloadOnReturnCoroutine(this, null) as suspend (Boolean) -> Unit)
            .launchIn(mainScope)
        // A refresh asked for (back online) loads the page shown again.
        @Suppress("UNCHECKED_CAST")
        refreshRequests.onEach(CancelPendingJob(this, null) as suspend (Unit) -> Unit).launchIn(mainScope)
    }

    /** Shows the content of a tab's top request. */
    suspend fun runPipeline(provider: ContentProvider?, pipelineViewModel: PipelineViewModel) =
        handleContentRequest(this, provider, pipelineViewModel)

    suspend fun loadContent(request: ContentRequest, pipelineViewModel: PipelineViewModel) {
        val pipeline = pipelineViewModel.pipeline
        val contentViewModel = pipelineViewModel.contentViewModel
        val requestViewModel = contentRequestViewModelLookup.lookup(request)
        // Reset in finally, so the flag clears after success, failure or cancellation alike.
        pipelineViewModel.isLoadingContent = true
        try {
            // Cancellation is rethrown; other errors go to the handler, which runs in
            // requestViewModel.scope, not in this coroutine.
            contentRequestRunner.run(
                requestViewModel,
                contentViewModel,
                pipeline,
                isActiveTab,
                fullScreenContainer,
                toolbarUpdater
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Errors are reported from the request's own scope
            requestViewModel.scope.launch(block = ErrorReportCoroutine(this, e))
        } finally {
            pipelineViewModel.isLoadingContent = false
        }
    }

    /**
     * Active only while the pipeline is in the current pipelines list, compared by equals.
     */
    private fun isActivePipeline(pipeline: ContentRequestPipeline): Boolean =
        pipelines.any { it.pipeline == pipeline }

    private suspend fun updateToolbar(title: String) {
        // With no current activity, the title update is skipped.
        activityLifecycleMonitor.activityTracker.currentActivity.value?.title = title
    }

    /**
     * Throws NullPointerException when no activity is current.
     */
    private fun getFullScreenViewContainer(): ViewGroup =
        activityLifecycleMonitor.activityTracker.currentActivity.value!!
            .findViewById<ViewGroup>(R.id.screen_view_model_custom_view)!!

    /**
     * Null unless the selected section is a ContentSectionViewModel whose current content value is a
     * WebContentViewModel.
     */
    fun getContentViewModel(): WebViewViewModel? {
        val section = tabbedContentViewModel.selectedSection.value
        return (section as? ContentSectionViewModel)?.content?.value?.let { contentViewModel ->
            (contentViewModel as? WebContentViewModel)?.webViewModel
        }
    }

    // Closes the full-screen custom view if one is showing
    override fun isSatisfied(): Boolean {
        // False when there is no activity, no container or an empty container.
        val activity = activityLifecycleMonitor.activityTracker.currentActivity.value ?: return false
        val container = activity.findViewById<ViewGroup>(R.id.screen_view_model_custom_view) ?: return false
        if (container.childCount <= 0) return false
        container.removeAllViews()
        // Gone, so the emptied container takes no layout space.
        container.setVisibility(View.GONE)
        return true
    }

    /**
     * Equality includes the mutable isLoadingContent, so toggling it changes equals and hashCode.
     */
    data class PipelineViewModel(
        val pipeline: ContentRequestPipeline,
        val contentViewModel: ContentSectionViewModel,
        var isLoadingContent: Boolean = false
    )

    companion object {
        /** Loads a tab's top request into the tab's view model; an emptied stack leaves the shown content. */
        @JvmStatic
        suspend fun handleContentRequest(controller: ContentPipelineController, request: ContentRequest?, pipelineViewModel: PipelineViewModel) {
            if (request != null) controller.loadContent(request, pipelineViewModel)
        }
    }
}
