/*
 * A refresh passes a null first argument and replaces the top stack entry instead of pushing a new
 * one.
 */
package callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.WebViewViewModel
import app.content.ContentStackManipulation

/** Pull-to-refresh on a web view: loads the model's current page again in place of itself. */
class WebViewRefreshListener(private val viewModel: WebViewViewModel) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        viewModel.loadPage(null, ContentStackManipulation.ReplaceStackHeadEntry.INSTANCE)
    }
}
