/*
 * Checks two jobs of the dependencies the app builds. Signing out must clear the cached API
 * responses, publish a null, then load the content again. With no network, the not-connected
 * dialog must appear, and its settings button must open the wireless settings. Both tests drive
 * the main looper through `eventually`, which also advances its clock. That lets delayed
 * main-thread work and work finishing on other threads reach the assertions. `tearDown` cancels
 * the shared scope and clears the static `ApiClient` hooks that the dependencies set.
 */
package app.dependencies

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import app.api.ApiClient
import app.api.ApiResponse
import app.api.ContentRequestState
import app.api.StandIn
import com.dub.app.centralaz.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import link.LinkData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import welbemex.kurogo.application.KurogoApplication

/** Jobs of the composition root, run through EntryPointDependenciesImpl as the app builds it. */
@RunWith(RobolectricTestRunner::class)
class CompositionRootJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A SupervisorJob keeps one failing collector from cancelling the others. Main.immediate runs
     * launched work on the main looper, which `idle` and `eventually` drive.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * These are the preference keys under which the API responses are cached.
     * `storeCachedResponses` writes "{}" to each, and `cachedResponses` reports which of them are
     * still present.
     */
    private val cachedKeys = listOf("generalApiResponseKey", "menusResponseJson", "siteConfigResponseJson", "sitesResponseJson")

    @After
    fun tearDown() {
        // The interceptor and message handlers are static on `ApiClient`, so they are reset here
        // to keep them from reaching later tests in the same process.
        scope.cancel()
        ApiClient.headersInterceptor = null
        ApiClient.callbacks.messageHandlers = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper, its clock moving on, until [condition] holds (work on other threads included), at most 10 s. */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not reached" }
            // idleFor moves the looper clock forward 100 ms on each pass, so posted delays and
            // debounces come due. The sleep gives other threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        idle()
    }

    private fun dependencies() = EntryPointDependenciesImpl(app as KurogoApplication)

    /** The general responses the API publishes from now on. */
    private fun EntryPointDependenciesImpl.responses(): List<ApiResponse?> =
        mutableListOf<ApiResponse?>().also { seen -> scope.launch(Dispatchers.Unconfined) { apiRepository.generalApiResponse.collect { seen += it } } }

    /** Hello for the device's site has been answered: the content is there. */
    private fun EntryPointDependenciesImpl.loadContent() {
        sessionEvents.tryEmit(ContentRequestState("start"))
        eventually { apiRepository.generalApiResponse.value is ApiResponse.GeneralApiResponse }
    }

    private fun storeCachedResponses() = AppPreferences.getGlobalPreferences().edit().apply { cachedKeys.forEach { putString(it, "{}") } }.commit()

    private fun cachedResponses() = cachedKeys.filter { AppPreferences.getGlobalPreferences().contains(it) }

    /** Dropped, then loaded again: a null followed by a new response. */
    private fun List<ApiResponse?>.reloaded() = indexOf(null).let { it >= 0 && drop(it).any { r -> r is ApiResponse.GeneralApiResponse } }

    @Test
    fun signingOutDropsTheCachedResponsesAndLoadsTheContentAgain() = StandIn().use {
        val dependencies = dependencies()
        dependencies.loadContent()
        // The cache is written after the first load, so that load cannot overwrite it. Collection
        // starts before the sign-out, so the null is not missed.
        storeCachedResponses()
        val responses = dependencies.responses()

        runBlocking { dependencies.apiRepository.signOut() }

        // the new reply is stored after it is published
        eventually { responses.reloaded() && "generalApiResponseKey" in cachedResponses() }
        // Only the general response is stored again, so the other three keys stay removed after
        // the sign-out.
        assertEquals(listOf("generalApiResponseKey"), cachedResponses())
    }

    @Test
    fun withoutANetworkTheNotConnectedDialogShowsAndItsSettingsButtonOpensTheWirelessSettings() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // With every network cleared and no active network info, the device reads as offline.
        shadowOf(connectivity).clearAllNetworks()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val dependencies = dependencies()
        dependencies.activityLifecycleMonitor
        val host = Robolectric.buildActivity(CompositionRootServicesTest.Host::class.java).setup().get()

        // The action is a suspending call, so it is launched on the test's scope rather than run
        // blocking on the main thread.
        scope.launch { InternetConnectionDialogAction(dependencies)() }

        val detail = app.getString(R.string.error_not_connected_detail)
        // The dialog is matched by its message text and by being shown, because other dialogs may
        // have been shown during the run.
        fun notConnected() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.isShowing && it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() == detail }
        eventually { notConnected() != null }
        val dialog = notConnected()!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(host).nextStartedActivity.action)
    }
}
