/*
 * Holds the communicate request flow and forwards each request to the injected fetch function.
 */
package communicate

import kotlinx.coroutines.flow.SharedFlow

/**
 * Answers "communicate" requests (pages asking the server for data through the app). Requests the
 * API announces on [communicateRequests] are fetched with [fetch].
 */
class CommunicateRepository(
    val communicateRequests: SharedFlow<String>,
    private val fetch: suspend (String) -> String?,
) {
    /**
     * Returns exactly what fetch returns, null included; nothing is cached.
     */
    suspend fun request(request: String): String? = fetch(request)
}
