package callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.WebViewViewModel
import app.content.ContentStackManipulation

/**
 * Listeners on a target chosen by a selector. Selector 8: pull-to-refresh on a web view, which
 * loads the model's current page again in place of itself.
 */
class WebViewRefreshListener(private val target: Any, private val selector: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (selector) {
            8 -> (target as WebViewViewModel).loadPage(null, ContentStackManipulation.ReplaceStackHeadEntry.INSTANCE)
            else -> throw IllegalArgumentException("No refresh listener for selector $selector")
        }
    }
}
