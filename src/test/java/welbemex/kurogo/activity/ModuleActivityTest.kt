package welbemex.kurogo.activity


import android.Manifest
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.dub.app.centralaz.R
import com.dub.app.centralaz.Start
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import welbemex.kurogo.cookies.AppExitCookieCleanupService

/** The launcher screen as the start command starts it, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ModuleActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        /** Before the application starts, so that it takes the stand-in's address. */
        @JvmStatic
        @BeforeClass
        fun serve() = Start.serve()
    }

    @Test
    fun resumingInTheForegroundStartsTheCookieCleanupOnlyWithAggressiveClearanceOn() {
        // the manifest's "false"
        Start.launch(null)
        assertNull(shadowOf(app).nextStartedService)

        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
            .metaData.putString("IsEnabledAggressiveSessionCookieClearance", " TRUE ")
        Start.launch(null)
        assertEquals(AppExitCookieCleanupService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test
    fun notificationPermissionIsAskedAtStart() {
        val activity = Start.launch(null).get()
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun theConnectivitySnackbarShowsWhileOfflineAndGoesOnceConnected() {
        val activity = Start.launch(null).get()
        network(activity, connected = false)
        assertTrue(offlineMessage(activity)?.isShown == true)
        network(activity, connected = true)
        assertTrue(offlineMessage(activity)?.isShown != true)
    }

    private fun offlineMessage(activity: Activity): View? = activity.window.decorView.findViewById(R.id.offline_message)

    /** Switches the network and tells the registered callbacks; the app passes a change on after 1 s. */
    private fun network(activity: Activity, connected: Boolean) {
        val manager = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detail = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        manager.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state))
        val network = ShadowNetwork.newInstance(1)
        manager.networkCallbacks.forEach { if (connected) it.onAvailable(network) else it.onLost(network) }
        repeat(40) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
