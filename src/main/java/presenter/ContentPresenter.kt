package presenter

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import alert.AlertPresenter
import app.api.NetworkState
import app.content.ContentHost
import app.content.ContentRequest
import app.content.ContentRequestRunner
import app.pipeline.ContentRequestPipelineCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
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

    override fun show(contentRequest: ContentRequest) {
        coroutineScope.launch(Dispatchers.Main) {
            val activity = getActivity()
            val pipeline = pipelineCreator.createTabPipeline(null, contentRequest.kgoUrl)
            stackState.push(pipeline.store)
            pipeline.intake.handleContentRequest(contentRequest)
            val shown = dialog ?: AppCompatDialog(activity).also { created ->
                created.setOnDismissListener {
                    stackState.remove(pipeline.store)
                    if (dialog === created) dialog = null
                }
                dialog = created
            }
            shown.show()
        }
    }
}
