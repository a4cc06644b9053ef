package app.urlhandler

import app.api.ApiResponse
import app.content.WebContentRequest
import app.dependencies.EntryPointDependenciesHolder
import app.request.RequestParams
import com.dub.app.centralaz.Start
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import link.LinkRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.AppPreferences
import welbemex.kurogo.application.HostedApplication
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI

/** "kgonative://resetserver" tapped in the page, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ResetAppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() = Start.serve()
    }

    /**
     * The page root is the API base URL without its trailing "api/".
     */
    private val pages get() = System.getProperty(HostedApplication.API_BASE_URL)!!.removeSuffix("api/")

    @Test
    fun resetClearsThePreferencesAndCookiesClosesTheModalAndLoadsTheSiteAgainEachTime() {
        val activity = Start.launch(null).get()
        val dependencies = EntryPointDependenciesHolder.dependencies!!
        val api = dependencies.apiRepository
        AppPreferences.putString("theme", "dark")
        // It is installed as the default handler so the reset can find and clear it.
        val cookies = CookieManager().also { CookieHandler.setDefault(it) }
        cookies.cookieStore.add(URI(pages), HttpCookie("session", "1"))
        android.webkit.CookieManager.getInstance().setCookie(pages, "page=1")
        val about = pages + "central/about"
        dependencies.modalContentPresenter.show(WebContentRequest(LinkRegistry.find(about), RequestParams(about, null, null, false, 30), null, null, null, 116))
        Start.until { dependencies.modalContentPresenter.dialog?.isShowing == true }
        val modal = dependencies.modalContentPresenter.dialog!!
        val responses = mutableListOf<ApiResponse?>()
        // The collector starts at once, records the current response, and then records every null
        // and reload.
        CoroutineScope(Dispatchers.Unconfined).launch { api.generalApiResponse.collect { responses += it } }

        // twice, the second while the first one's reload may be under way
        Start.tap(activity, "kgonative://resetserver")
        Start.tap(activity, "kgonative://resetserver")
        // lastIndexOf(null) ties the check to the latest reset. For example, [R, null, R1, null]
        // is not done until a response follows the second null.
        Start.until { !api.reloadRequired.value && responses.lastIndexOf(null).let { it >= 0 && responses.drop(it).any { r -> r is ApiResponse.GeneralApiResponse } } }
        // Settling lets late work from the second reset land before the final state is asserted.
        Start.settle()
        assertFalse(api.reloadRequired.value)
        assertEquals("central", (api.generalApiResponse.value as ApiResponse.GeneralApiResponse).generalApiKey)
        assertEquals(null, AppPreferences.getString("theme", null))
        assertTrue(cookies.cookieStore.cookies.isEmpty())
        assertNull(android.webkit.CookieManager.getInstance().getCookie(pages))
        assertFalse(modal.isShowing)
        // The default cookie handler is cleared again, since it is process-wide.
        CookieHandler.setDefault(null)
    }
}
