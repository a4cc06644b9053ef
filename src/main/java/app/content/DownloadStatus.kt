package app.content

import android.net.Uri

/** How a download ended. */
sealed class DownloadStatus

/** Downloaded: where the file is (null when the server sent nothing to keep) and its type. */
data class Downloaded(val file: Uri?, val contentType: String?) : DownloadStatus()

/** Failed with throwable; a [DownloadError] carries a message meant for the user. */
data class Error(val throwable: Throwable) : DownloadStatus()

/** A download failure whose message the user should see. */
class DownloadError(message: String) : Exception(message)
