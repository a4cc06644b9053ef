/*
 * Two coroutine bodies, each carrying one string into a WebViewViewModel call: a URL for
 * makeDownloadRequest and a script that is emitted on contentEvents. The scope argument is not
 * passed on.
 */
package app.binding

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks the model to download url (a download the web view started). */
class DownloadRequestCoroutine(private val viewModel: WebViewViewModel, private val url: String) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: WebViewViewModel, url: String, completion: Continuation<*>?) : this(viewModel, url)

    override suspend fun invoke(scope: CoroutineScope) = viewModel.makeDownloadRequest(url)
}

/** Hands script to the model's web view to run (it waits for a bound web view to take it). */
class EvaluateJsCoroutine(private val viewModel: WebViewViewModel, private val script: String) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: WebViewViewModel, script: String, completion: Continuation<*>?) : this(viewModel, script)

    /**
     * The coroutine finishes only when emit returns, so it stays active while emit suspends.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.contentEvents.emit(script)
}
