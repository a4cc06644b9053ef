/*
 * Holds a content request's settings, with Java entry points that mimic Kotlin default arguments
 * bit by bit. Neither mask path sets headers: the constructor always leaves them null, and copy
 * always keeps the source's headers.
 */
package app.request

/**
 * How a content request is made: the URL to request, an optional method and body, and whether the
 * request came from the web view itself.
 */
data class RequestParams(
    @JvmField val url: String,
    @JvmField val method: String? = null,
    @JvmField val body: String? = null,
    @JvmField val fromWebView: Boolean = false,
    @JvmField val headers: Map<String, String>? = null,
) {
    /**
     * Java form of the call with default arguments: each parameter whose bit (1 shl index) is set
     * in mask takes its default.
     */
    constructor(url: String, method: String?, body: String?, fromWebView: Boolean, mask: Int) : this(
        url,
        if (mask and 2 != 0) null else method,
        if (mask and 4 != 0) null else body,
        if (mask and 8 != 0) false else fromWebView,
        null,
    )

    /**
     * Returns url alone; method, body and headers play no part.
     */
    fun toUrl(): String = url

    /**
     * In copy, a null url or fromWebView keeps the old value even with its bit clear. For example,
     * copy(p, "u", "POST", null, true, 8) gives url u, method POST, body null and p's fromWebView.
     */
    companion object {
        /** Java form of copy with default arguments: a set bit keeps that value of params. */
        @JvmStatic
        fun copy(params: RequestParams, url: String?, method: String?, body: String?, fromWebView: Boolean?, mask: Int): RequestParams =
            RequestParams(
                if (mask and 1 != 0 || url == null) params.url else url,
                if (mask and 2 != 0) params.method else method,
                if (mask and 4 != 0) params.body else body,
                if (mask and 8 != 0 || fromWebView == null) params.fromWebView else fromWebView,
                params.headers,
            )
    }
}
