/*
 * Shows an indefinite "downloading" snackbar on the main thread, downloads the URL through the
 * launcher's download manager, dismisses the snackbar, then either opens the result with a view
 * intent or reports the error. A downloaded `file:` Uri is turned into a FileProvider content Uri
 * under the app's `shared` files folder before it is handed to other apps. The class can be passed
 * wherever a suspend block taking a `CoroutineScope` is expected, and every entry point ends in
 * `run`.
 */
package app.content

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.dub.app.centralaz.R
import java.io.File
import app.ui.SnackbarHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ContentDownloadStarter(
    private val downloader: ContentDownloadLauncher,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    /** The launch form: started as a coroutine block (the continuation is not used). */
    constructor(downloader: ContentDownloadLauncher, url: String, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?) : this(downloader, url)

    /**
     * The scope argument is ignored; all the work happens in `run`.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Snackbar UI is touched only on the main dispatcher; the returned handle is kept so the
        // indefinite message can be dismissed once the download returns.
        val progressDialog = withContext(Dispatchers.Main) {
            downloader.snackbarHelper.show(
                SnackbarHelper.Options(
                    message = downloader.appContext.getString(R.string.downloading_progress_message),
                    indefinite = true,
                )
            )
        }
        // After `withContext` returns, execution is back in the caller's context rather than on
        // Main.
        val downloadStatus = downloader.downloadManager.download(url)
        progressDialog.dismiss()
        // `run` makes the result handler the receiver, so `context`, `stringLoader`,
        // `applicationId()` and `showErrorDialog` below come from it.
        downloader.downloadResultHandler.run {
            when (downloadStatus) {
                is Downloaded -> {
                    // A null `file` leaves `contentUri` null, and the intent is then built with no
                    // data Uri.
                    val contentUri = downloadStatus.file?.let { downloadUri ->
                        // File Uris are exposed to other apps through the FileProvider's "shared" folder
                        if (downloadUri.scheme == "file") {
                            var sharedUri: Uri? = null
                            val path = downloadUri.path
                            // A `file:` Uri without a path gives a null `sharedUri`.
                            if (path != null) {
                                val file = File(path)
                                val sharedDir = File(context.filesDir, "shared")
                                // The shared folder is created on first use.
                                if (!sharedDir.exists()) {
                                    sharedDir.mkdirs()
                                }
                                val sharedFile = File(sharedDir, file.name)
                                Timber.d("New file ok ${sharedFile.absolutePath}")
                                // The authority is the application id plus `.FileAuthority`;
                                // FileProvider throws if no provider with that authority covers
                                // the folder.
                                sharedUri = FileProvider.getUriForFile(
                                    context,
                                    applicationId() + ".FileAuthority",
                                    sharedFile
                                )
                            } else {
                                Timber.d("No path in Uri $downloadUri")
                            }
                            Timber.d("Converted download Uri $downloadUri to content Uri: $sharedUri")
                            sharedUri
                        } else {
                            Timber.d("Not converting download Uri $downloadUri to content Uri")
                            // Uris with any other scheme are opened unchanged.
                            downloadUri
                        }
                    }.also {
                        Timber.d("Attempting to open downloaded file: $it")
                    }

                    Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(contentUri, downloadStatus.contentType)
                        // The read grant lets the receiving app open the content Uri, and NEW_TASK
                        // is needed when the context is not an Activity.
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                    }.let {
                        try {
                            context.startActivity(it)
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e, "Unable to open file")
                            showErrorDialog(stringLoader.get(R.string.error_no_app_to_handle_file_type))
                        }
                    }
                }
                is Error -> {
                    Timber.e(downloadStatus.throwable, "Download error")
                    // Only a `DownloadError` with a non-null message reaches the user; any other
                    // failure is only logged.
                    if (downloadStatus.throwable is DownloadError) {
                        downloadStatus.throwable.message?.let { showErrorDialog(it) }
                    }
                }
            }
        }
    }
}
