/*
 * Turns each content message from a flow into UI and global state updates on the initializer. A
 * null message shows the splash on the main dispatcher. A non-null one shows content there, then
 * stores the last app URL, theme and link in preferences and SiteState. An enabled, login-free
 * config hands off to a launched tab-configuration job instead of being applied directly.
 */
package app.content

import android.text.TextUtils
import app.api.ContentMessage
import app.links.LinkResolver
import preferences.AppPreferences
import app.state.SiteState
import app.toolbar.ToolbarViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ContentMessageCollector(private val initializer: ContentInitializer, private val toolbarViewModel: ToolbarViewModel) : FlowCollector<ContentMessage?> {

    private suspend fun processResult(result: ContentMessage?) {
        val viewModel = initializer.loadingState
        // Cleared before branching, so both the null and non-null paths leave loading state false.
        viewModel.value = false
        if (result == null) {
            val showSplash = ShowSplashLambda(initializer)
            withContext(Dispatchers.Main, showSplash)
            return
        }

        val showContent = ShowContentLambda(initializer, toolbarViewModel)
        withContext(Dispatchers.Main, showContent)
        val lastAppUrl = result.lastAppUrl
        // Null or empty URLs leave the stored last app URL unchanged.
        if (lastAppUrl != null && !lastAppUrl.isEmpty()) {
            AppPreferences.lastAppUrl = lastAppUrl
            AppPreferences.putString("LastAppUrl", AppPreferences.lastAppUrl)
        }

        SiteState.applySiteTheme(result.siteTheme)
        val linkValue = result.link
        val linkTextIsEmpty = TextUtils.isEmpty(linkValue)
        if (linkTextIsEmpty) {
            SiteState.linkUrl = null
        } else {
            // An unresolvable link leaves the previous link URL in place
            val item = LinkResolver.find(linkValue)
            if (item != null) {
                SiteState.linkUrl = item.resolveUrl()
            }
        }

        val configuration = result.config
        // When this holds, applyContentMessage is skipped and emit returns without waiting for the
        // launched job.
        if (configuration != null && configuration.enabled && !configuration.requiresLogin) {
            val loadTabConfigurations = TabConfigurationsLambda(initializer, result)
            initializer.coroutineScope.launch(block = loadTabConfigurations)
            return
        }

        initializer.applyContentMessage(result)
    }

    public override suspend fun emit(value: ContentMessage?) {
        processResult(value)
    }
}
