/*
 * Drives the app's content downloader against the pages the started server serves. A download is
 * stored under files/shared and offered to a viewer as a content URI through the FileProvider
 * authority. When no activity can open the file, the user gets the no-app toast. When the server
 * answers 404, the user gets an error toast that includes the status. The app is launched first so
 * that `EntryPointDependenciesHolder` holds the dependencies the downloader comes from.
 */
package app.download

import android.content.Intent
import android.os.Looper
import app.content.WebContentRequest
import app.dependencies.EntryPointDependenciesHolder
import app.request.RequestParams
import com.dub.app.centralaz.R
import com.dub.app.centralaz.Start
import java.io.File
import link.LinkData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welbemex.kurogo.application.HostedApplication

/** A download as the app starts it: stored where the FileProvider shares it, then opened, or the user is told why not. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() = Start.serve()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The page root is the API base URL without its trailing "api/".
     */
    private val pages get() = System.getProperty(HostedApplication.API_BASE_URL)!!.removeSuffix("api/")

    private fun download(url: String) {
        // The dependencies exist only once the app has launched, so `download` must follow
        // `Start.launch`.
        val downloader = EntryPointDependenciesHolder.dependencies!!.contentDownloader
        // startDownload returns true when the request is accepted. The download itself finishes
        // later, off the test thread.
        assertTrue(downloader.startDownload(WebContentRequest(LinkData(url), RequestParams(url), null, null, null, 124)))
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theFileIsStoredAndOpenedThroughTheFileProviderElseTheUserIsToldWhy() {
        Start.launch(null)
        // This empties the started-activity queue, so the next started activity seen is the
        // viewer.
        while (shadowOf(app).nextStartedActivity != null) continue // the start's permission request
        download(pages + "central/news")
        waitFor("the viewer") { shadowOf(app).peekNextStartedActivity() != null }
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The URI path "shared/news" matches the file written to filesDir/shared/news. It is the
        // last path segment of the downloaded URL.
        assertEquals("content://com.dub.app.centralaz.FileAuthority/shared/news", view.data.toString())
        assertEquals("text/html", view.type)
        assertTrue(File(app.filesDir, "shared/news").readText().contains("<title>News</title>"))

        // With checkActivities on, starting an activity that no app resolves throws. The
        // downloader turns that into the no-app toast.
        shadowOf(app).checkActivities(true)
        download(pages + "central/events")
        waitFor("the no-app message") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.error_no_app_to_handle_file_type), ShadowToast.getTextOfLatestToast())

        download(pages + "nowhere/page")
        // The wait compares the exact text, so this passes only if a 404 produces "Download failed
        // (404)".
        waitFor("the error message") { ShadowToast.getTextOfLatestToast() == "Download failed (404)" }
    }
}
