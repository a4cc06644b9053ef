/*
 * Passes only the download URL on; the user agent, content disposition, MIME type and length never
 * reach requestDownload.
 */
package download

import android.webkit.DownloadListener

/** Hands the URL of each download a web view starts to requestDownload. */
class DownloadListenerAdapter(private val requestDownload: (String) -> Any?) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        requestDownload(url)
    }
}
