/*
 * Interceptors are suspend functions that answer whether they took a web content request. The
 * chain's any stops at the first true, so interceptors after the one that takes a request never
 * run.
 */
package interceptors

import app.content.WebContentRequest
import app.resources.ResourceProvider
import communicate.CommunicateRepository
import timber.log.Timber

/** One interceptor made of several: the first that takes a request (answers true) ends the chain. */
fun interceptorChain(vararg interceptors: suspend (WebContentRequest) -> Boolean): suspend (WebContentRequest) -> Boolean =
    { request -> interceptors.any { it(request) } }

/** Takes communicate links ("_kgourl_type=communicate"): their answer comes from the server, no page loads. */
class CommunicateContentInterceptor(
    private val repository: CommunicateRepository,
    @Suppress("unused") private val resources: ResourceProvider,
) : suspend (WebContentRequest) -> Boolean {
    override suspend fun invoke(request: WebContentRequest): Boolean {
        val link = request.kgoUrl
        if (link.getType() != "communicate") return false
        // A communicate link with no URL is left for later interceptors.
        val answer = repository.request(link.getUrl() ?: return false)
        Timber.d("communicate %s: %s", link.getUrl(), if (answer == null) "no answer" else "answered")
        // The request counts as taken whether or not the repository answered, so no later
        // interceptor sees it.
        return true
    }
}
