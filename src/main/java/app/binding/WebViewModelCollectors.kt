/*
 * Terminal collectors for two web view model flows. One logs each script together with the site's
 * home URL. The other replaces the model's current message with a content-updated message on each
 * link event.
 */
package app.binding

import app.requests.LinkEvent
import app.ui.SnackbarHelper
import com.dub.app.centralaz.R
import kotlinx.coroutines.flow.Flow
import logging.Logger

/** Logs each script the model hands to its web view. */
suspend fun Flow<String>.collectContentEvents(viewModel: WebViewViewModel) {
    collect { script -> Logger.log("evaluate in ${viewModel.siteSettings.homeUrl}: $script") }
}

/**
 * Tells the user once the cached home page has been updated; the message stays until the next
 * page load dismisses it.
 */
suspend fun Flow<LinkEvent>.collectPageUpdates(viewModel: WebViewViewModel) {
    collect {
        // The previous message is dismissed first, so viewModel.dialog only ever refers to the
        // newest one.
        viewModel.dialog?.dismiss()
        val message = viewModel.resourceProvider.getString(R.string.web_content_updated)
        viewModel.dialog = viewModel.transientMessageHelper.show(SnackbarHelper.Options(message))
    }
}
