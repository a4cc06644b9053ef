/*
 * download runs on Dispatchers.IO, checks the status, and streams the body into a file named after
 * the URL. Any thrown exception becomes Error, and the opened connection is disconnected on every
 * path.
 */
package app.download

import android.content.Context
import android.net.Uri
import app.content.DownloadError
import app.content.DownloadStatus
import app.content.Error
import app.content.Downloaded
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads a URL into the app's files ("shared" folder, which the FileProvider hands to other apps)
 * and reports the file and its type.
 */
open class DownloadManagerFacade(private val context: Context) {
    open suspend fun download(url: String): DownloadStatus = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // Any status outside 200 to 299 stops here; for example, 404 gives the message
                // Download failed (404).
                if (connection.responseCode !in 200..299) {
                    return@withContext Error(DownloadError("Download failed (${connection.responseCode})"))
                }
                // A URL whose path ends in report.pdf is saved as report.pdf. With no last
                // segment, or a blank one, the file is named download, and an existing file of the
                // same name is overwritten.
                val name = Uri.parse(url).lastPathSegment?.takeIf { it.isNotBlank() } ?: "download"
                val dir = File(context.filesDir, "shared").apply { mkdirs() }
                val file = File(dir, name)
                connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                // A content type such as text/html; charset=utf-8 is reported as text/html; with
                // no header, the type is null.
                Downloaded(Uri.fromFile(file), connection.contentType?.substringBefore(';')?.trim())
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Error(e)
        }
    }
}
