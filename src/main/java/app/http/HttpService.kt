/*
 * One suspending call, whose return type allows a null response.
 */
package app.http

import app.api.ApiClient

/** HTTP to the content server (app.api.ApiClient): a request for a path with its parameters. */
interface HttpService {
    suspend fun _sendRequest(path: String, params: Map<String, List<String>>): ApiClient.HttpResponse?
}
