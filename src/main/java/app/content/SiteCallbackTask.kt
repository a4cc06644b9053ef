/*
 * Wraps ExternalBrowserOpenCoroutine as a plain suspend function type so it can be passed to
 * launch. Each invocation builds a new one from the stored host and url and runs it with the
 * caller's scope.
 */
package app.content

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The launch block that opens [url] outside the app from [host]'s activity (ExternalBrowserOpenCoroutine). */
class SiteCallbackTask(private val host: ContentHost, private val url: String) : suspend (CoroutineScope) -> Unit {
    constructor(host: ContentHost, url: String, completion: Continuation<*>?) : this(host, url)

    override suspend fun invoke(scope: CoroutineScope) = ExternalBrowserOpenCoroutine(host, url)(scope)
}
