/*
 * Opens one HttpURLConnection per call and always disconnects it, even when reading throws.
 */
package loader

import app.content.ContentRequestRunner
import content.web.WebContent
import java.net.HttpURLConnection
import java.net.URL
import source.WebSource

/**
 * Loads a web request's page (a blocking read: the caller runs it off the main thread). An error
 * reply's page is loaded too, its failure left to [responseHandler].
 */
class LoadWebContent(private val source: WebSource, private val responseHandler: ContentRequestRunner.ResponseHandler) {
    operator fun invoke(): WebContent {
        val connection = URL(source.url).openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            // failed() is called before the body is read. For a 404, for example, the handler is
            // told and the error page still becomes the content.
            if (code >= 400) responseHandler.failed()
            // A missing error stream leaves the body null.
            val body = (if (code >= 400) connection.errorStream else connection.inputStream)?.bufferedReader()?.use { it.readText() }
            return WebContent(source.siteSettings, source.url, body)
        } finally {
            connection.disconnect()
        }
    }
}
