package app.urlhandler

import activity.ActivityLifecycleMonitor
import android.content.Intent
import android.os.Looper
import app.content.ContentDownloadLauncher
import app.content.DownloadStatus
import app.content.Response2
import app.download.DownloadManagerFacade
import app.download.DownloadResultHandler
import app.ui.SnackbarHelper
import content.pipeline.ContentRequestResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebCalTest {
    @Test
    fun webcalIsRewrittenToHttpsAndDownloaded() {
        val app = RuntimeEnvironment.getApplication()
        val downloaded = mutableListOf<String>()
        val network = object : DownloadManagerFacade(app) {
            override suspend fun download(url: String): DownloadStatus {
                downloaded += url
                return Response2(null, "text/calendar")
            }
        }
        val launcher = ContentDownloadLauncher(
            app, CoroutineScope(Dispatchers.Unconfined), network, DownloadResultHandler(app) { app.getString(it) }, SnackbarHelper { null },
        )
        val chain = UrlHandlerChain(app, ActivityLifecycleMonitor(), downloader = launcher)

        assertSame(ContentRequestResult.Dismissed.INSTANCE, chain.handle("webcal://site.example/events.ics?term=spring"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("https://site.example/events.ics?term=spring"), downloaded)
        val open = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("text/calendar", open.type)
    }
}
