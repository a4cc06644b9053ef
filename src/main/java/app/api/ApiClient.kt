/*
 * Sends GET requests to the content server and returns the raw reply. _sendRequest builds the URL
 * from baseUrl, the path and the URL-encoded parameters, and adds an Accept header and the device
 * headers. It runs the blocking exchange through ApiRequestRunner, so requests go out one at a
 * time on the IO dispatcher. onHeaders sees every reply's headers before the response is returned,
 * and the connection is disconnected even on failure. Each new client becomes the companion's
 * client. callbacks, headersInterceptor and cookieLock are shared by the whole process.
 */
package app.api

import android.content.Context
import api.AppConfiguration
import app.device.DeviceIdentity
import app.resources.ResourceProvider
import com.dub.app.centralaz.R
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * HTTP to the content server. A request for `path` goes to the base URL plus `path`, its
 * parameters in the query, with the device headers. The base URL is the `apiBaseUrl` setting
 * (AppConfiguration), else the `api_base_url` resource.
 */
class ApiClient(context: Context, private val runner: ApiRequestRunner, resources: ResourceProvider) : app.http.HttpService {
    /** A reply: status code, headers (names as sent) and body. */
    data class HttpResponse(val code: Int, val headers: Map<String, List<String>>?, val body: String?)

    /** What the app does on the server's say-so; set once for the whole process. */
    class Callbacks {
        /**
         * Every default does nothing, so an event that arrives before a callback is set is
         * dropped.
         */
        var onSignedOut: () -> Unit = {}
        var redirectToLogin: (api.LoginRedirect) -> Unit = {}
        var messageHandlers: api.MessageHandlers? = null
        var onOpenUrl: (link.LinkData) -> Unit = {}
    }

    /**
     * Read once, at construction. A missing trailing slash is added, so base "x/api" and path
     * "hello" give "x/api/hello".
     */
    val baseUrl: String = (AppConfiguration.from(context).apiBaseUrl ?: resources.getString(R.string.api_base_url))
        .let { if (it.endsWith("/")) it else "$it/" }

    /** Told of every reply's headers. */
    var onHeaders: ((Map<String, List<String>>) -> Unit)? = null

    init {
        // Each new client replaces the previous one here. Reading client before any client is
        // built throws UninitializedPropertyAccessException.
        client = this
    }

    override suspend fun _sendRequest(path: String, params: Map<String, List<String>>): HttpResponse? = runner.run {
        // Each value of a key becomes its own pair, so key a with values 1 and 2 gives "a=1&a=2".
        // A key with an empty list adds nothing.
        val query = params.flatMap { (key, values) -> values.map { "${encode(key)}=${encode(it)}" } }
            .joinToString("&")
        // openConnection does not connect yet, so the headers below can still be set before
        // responseCode sends the request.
        val connection = URL(baseUrl + path + if (query.isEmpty()) "" else "?$query").openConnection() as HttpURLConnection
        try {
            connection.setRequestProperty("Accept", "application/json")
            deviceHeaders().forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // responseCode sends the request and reads the status. A network failure throws here
            // and reaches the caller through the runner, after finally has disconnected.
            val code = connection.responseCode
            // errorStream can be null, and the safe call then leaves the body null.
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val body = stream?.bufferedReader()?.use { it.readText() }
            // Header names are case-insensitive; the map finds a name in any case.
            val headers = connection.headerFields.filterKeys { it != null }.toSortedMap(String.CASE_INSENSITIVE_ORDER)
            // Called on the IO thread while the queue is held, for every reply, error codes
            // included.
            onHeaders?.invoke(headers)
            HttpResponse(code, headers, body)
        } finally {
            connection.disconnect()
        }
    }

    /** Reads [json] as a reply and hands the response to [block]; a reply that can't be read gives no response. */
    fun resolve(json: String, block: (ApiResponse) -> Unit): ParseResult =
        try {
            // block runs inside the try, so an exception it throws also becomes a failed
            // ParseResult.
            ParseResult(ApiResponse.parse(json).also(block))
        } catch (e: Exception) {
            ParseResult(null, e)
        }

    /** Sends a "communicate" request for [request]; the body, or null when the server sent none. */
    suspend fun communicateGetRequest(request: String): String? =
        _sendRequest("communicate", mapOf("request" to listOf(request)))?.body

    private fun deviceHeaders(): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        // An empty device id sends no device header.
        DeviceIdentity.deviceId.takeIf { it.isNotEmpty() }?.let { headers[DeviceIdentity.HEADER] = it }
        // Runs after the device header is added, so the interceptor sees it and may replace or
        // remove it.
        headersInterceptor?.invoke(headers)
        return headers
    }

    companion object {
        /** Adds headers to every request. */
        @JvmStatic
        var headersInterceptor: ((MutableMap<String, String>) -> Unit)? = null

        @JvmField
        val callbacks = Callbacks()

        /** The client made last. */
        @JvmStatic
        lateinit var client: ApiClient
            private set

        /** Held while the cookie stores are cleared. */
        @JvmField
        val cookieLock = Any()

        /** Drops the cookies of HTTP requests (the process cookie handler's), then calls [onCleared]. */
        @JvmStatic
        fun clearCookies(context: Context, onCleared: () -> Unit) {
            (java.net.CookieHandler.getDefault() as? java.net.CookieManager)?.cookieStore?.removeAll()
            // onCleared runs at once, on the caller's thread, even when the default handler is not
            // a CookieManager and nothing was removed.
            onCleared()
        }

        /**
         * Form encoding in UTF-8: a space becomes "+", so "a b" is sent as "a+b".
         */
        private fun encode(text: String) = URLEncoder.encode(text, "UTF-8")
    }
}
