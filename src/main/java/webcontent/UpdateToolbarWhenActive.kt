/*
 * Collects the page's titles on the main thread until its coroutine is cancelled, and passes each
 * one to the toolbar only while this pipeline is active.
 */
package webcontent

import androidx.lifecycle.asFlow
import app.binding.InternalBrowserControlViewModel
import app.binding.WebViewViewModel
import content.pipeline.PipelineHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Titles the toolbar with each title the page reports, while its pipeline is the active tab's. */
class UpdateToolbarWhenActive(
    private val webContentViewModel: WebViewViewModel,
    private val isActivePipeline: (PipelineHolder) -> Boolean,
    private val pipelineHolder: PipelineHolder,
    private val updateToolbar: suspend (String?) -> Unit,
    @Suppress("unused") private val pageEvents: InternalBrowserControlViewModel,
) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        // The active check runs for each title, so a title that arrives while another tab is
        // active is dropped, not held for later.
        webContentViewModel.titleSource.asFlow().collect { title ->
            if (isActivePipeline(pipelineHolder)) updateToolbar(title)
        }
    }
}
