/*
 * Presents a content request in a full-screen dialog backed by a tab pipeline of its own. show
 * builds the pipeline, registers its store on the shared stack state, binds a page view model into
 * a frame and keeps running the pipeline's current request into it, reusing a dialog already open.
 * A new show cancels the previous page job, and the end of a page job, by replacement or
 * dismissal, removes its store from the stack state.
 */
package presenter

import android.app.Dialog
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import alert.AlertPresenter
import app.api.NetworkState
import app.content.ContentHost
import app.content.ContentRequest
import app.content.WebContentRequest
import app.content.ContentRequestRunner
import app.content.contentProviderState
import app.content.source
import app.binding.ContentSectionViewModel
import app.binding.ContentViewModelBinder
import app.databinding.ContentViewModelBinding
import app.viewbinding.inflateBinding
import app.pipeline.ContentRequestPipelineCreator
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.content.controller.ContentController
import stack.StackState

/**
 * Shows content over the current screen, in a dialog with a pipeline of its own: the modal
 * content and the login content. The dialog open now is [dialog].
 */
class ContentPresenter(
    private val coroutineScope: CoroutineScope,
    private val contentHost: ContentHost,
    private val siteConfig: StateFlow<NetworkState?>,
    private val alertPresenter: AlertPresenter,
    private val getActivity: suspend () -> AppCompatActivity,
    private val pipelineCreator: ContentRequestPipelineCreator,
    private val contentRequestRunner: ContentRequestRunner,
    private val stackState: StackState,
) : ContentController, app.presenter.ContentController {
    @Volatile
    override var dialog: Dialog? = null

    /** What shows the dialog's page now; a request shown in the open dialog takes its place. */
    private var showing: Job? = null

    override fun show(contentRequest: ContentRequest) {
        // Runs on the main dispatcher because it makes views and dialogs; show itself returns at
        // once.
        coroutineScope.launch(Dispatchers.Main) {
            val activity = getActivity()
            val pipeline = pipelineCreator.createTabPipeline(null, contentRequest.kgoUrl)
            stackState.push(pipeline.store)
            val page = ContentSectionViewModel()
            val frame = FrameLayout(activity)
            // An open dialog is reused and its content replaced; otherwise a new one becomes
            // dialog.
            val shown = dialog ?: AppCompatDialog(activity).also { dialog = it }
            // The dialog shows its stack's top page as a tab shows its own: the runner loads it into a web view.
            showing?.cancel()
            val shows = launch {
                ContentViewModelBinder().bind(this, frame.inflateBinding(ContentViewModelBinding::inflate), page)
                // collectLatest cancels a running load when the pipeline's request changes, so
                // only the newest one is shown.
                pipeline.source.contentProviderState.filterNotNull().collectLatest { request ->
                    try {
                        contentRequestRunner.run(stackState.lookup(request), page, pipeline, { true }, { frame }, { shown.setTitle(it) })
                    } catch (e: Exception) {
                        // Rethrown so replacement or dismissal stops the job; other failures go to
                        // the alert presenter and collection goes on.
                        if (e is CancellationException) throw e
                        alertPresenter.handle(e, request)
                    }
                }
            }
            // The dialog's stack counts as shown while its page is: until the dialog closes or a new request takes its place.
            shows.invokeOnCompletion { stackState.remove(pipeline.store) }
            showing = shows
            // Set again on every show, so on a reused dialog it cancels the newest job; dialog is
            // cleared only if it still refers to this one.
            shown.setOnDismissListener {
                shows.cancel()
                if (dialog === shown) dialog = null
            }
            shown.setContentView(frame)
            shown.show()
            // window may be null, in which case the dialog keeps its default size.
            shown.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
            // A handler chain has sent the request here already: it goes on the dialog's stack as it is.
            (contentRequest as? WebContentRequest)?.let(pipeline.store::push)
        }
    }
}
