/*
 * Parses content-server replies and converts them to and from a stored form. parse reads a raw
 * reply: an error object becomes Error; otherwise the response object's key and three hashes
 * become a GeneralApiResponse, which also keeps the whole raw text. check validates a reply of a
 * named API for callers such as the menu parsers. toStored writes a flat form that keeps those
 * fields at the top level, with the raw reply text inside. fromStored reads only that flat form,
 * not a raw reply.
 */
package app.api

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * A content-server reply: `{"id": api, "response": {...}}` or `{"id": api, "error": {"code": n, ...}}`.
 * The general reply (hello) carries the hashes of the site configuration and the two menus.
 */
sealed class ApiResponse {
    /**
     * A field is null when its key is missing or JSON null. responseJson is the whole reply text,
     * not just its response object, and response parses it again on every read.
     */
    data class GeneralApiResponse(
        @JvmField val generalApiKey: String?,
        @JvmField val navigationMenuApiHash: String?,
        @JvmField val userMenuApiHash: String?,
        @JvmField val siteConfigApiHash: String?,
        @JvmField val responseJson: String
    ) : ApiResponse() {
        /** The reply's "response" object. */
        val response: JsonNode get() = mapper.readTree(responseJson).path("response")
    }

    data class Error(@JvmField val error: ApiError) : ApiResponse()

    /**
     * code is 0 when the error has no numeric code. title and message are null only when their
     * keys are absent; a JSON null there becomes the text "null".
     */
    data class ApiError(@JvmField val code: Int, @JvmField val title: String?, @JvmField val message: String?)

    /**
     * Its message shows the code and the message, for example "API error 401: null" when the error
     * has no message.
     */
    class ApiException(@JvmField val error: ApiError) : RuntimeException("API error ${error.code}: ${error.message}")

    companion object {
        private val mapper = ObjectMapper()

        /** How many replies [check] has passed. */
        @JvmField
        var checkedCount = 0

        /** Throws unless [root] is a reply of the API [name] without an error. */
        fun check(root: JsonNode, name: String) {
            // The error check comes first, so an error reply throws ApiException even when its id
            // is wrong.
            root.get("error")?.takeUnless { it.isNull }?.let { throw ApiException(apiError(it)) }
            // A missing id reads as an empty string, which the message reports as "none".
            val id = root.path("id").asText()
            require(id == name) { "expected a reply of $name, got ${id.ifEmpty { "none" }}" }
            // Counted only when both checks pass, as a plain Int without locking.
            checkedCount++
        }

        fun parse(json: String): ApiResponse {
            val root = mapper.readTree(json)
            // An error that is not null wins, even when a response is present too.
            root.get("error")?.takeUnless { it.isNull }?.let { return Error(apiError(it)) }
            // A reply with neither an error nor a response throws rather than returning a result.
            val response = root.get("response") ?: throw IllegalArgumentException("reply without response")
            fun text(key: String) = response.get(key)?.takeUnless { it.isNull }?.asText()
            return GeneralApiResponse(
                text("generalApiKey"), text("navigationMenuApiHash"), text("userMenuApiHash"),
                text("siteConfigApiHash"), json
            )
        }

        private fun apiError(node: JsonNode) = ApiError(
            node.path("code").asInt(), node.get("title")?.asText(), node.get("message")?.asText()
        )

        /** The stored form keeps merged hashes, which the raw reply does not have. */
        fun toStored(response: ApiResponse): String = mapper.writeValueAsString(
            when (response) {
                is GeneralApiResponse -> mapOf(
                    "generalApiKey" to response.generalApiKey,
                    "navigationMenuApiHash" to response.navigationMenuApiHash,
                    "userMenuApiHash" to response.userMenuApiHash,
                    "siteConfigApiHash" to response.siteConfigApiHash,
                    "responseJson" to response.responseJson
                )
                is Error -> mapOf("error" to mapOf(
                    "code" to response.error.code, "title" to response.error.title, "message" to response.error.message
                ))
            }
        )

        fun fromStored(stored: String): ApiResponse {
            val node = mapper.readTree(stored)
            // Unlike parse, this also takes a JSON null error, which gives Error with code 0 and
            // no title or message.
            node.get("error")?.let { return Error(apiError(it)) }
            fun text(key: String) = node.get(key)?.takeUnless { it.isNull }?.asText()
            // A stored value without responseJson gives an empty raw text.
            return GeneralApiResponse(
                text("generalApiKey"), text("navigationMenuApiHash"), text("userMenuApiHash"),
                text("siteConfigApiHash"), text("responseJson").orEmpty()
            )
        }
    }
}

/** The outcome of reading a reply: the response, or the reason it could not be read. */
data class ParseResult(val response: ApiResponse?, val failure: Throwable? = null)

/** A request in flight: callers asking for the same [path] await [deferred]. */
data class CurrentRequest(val path: String, val deferred: kotlinx.coroutines.CompletableDeferred<String?>)

/** A new content request or session event; each one makes the sequencer ask for hello again. */
data class ContentRequestState(val reason: String)
