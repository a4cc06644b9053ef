/*
 * Runs the whole app with Start against a server whose central site is configured with
 * site.central.login set to staff. It follows the login dialog through a success and then a
 * failure. AppUnderTest's serve and stop bracket the class. The helpers read the login dialog, the
 * tab roots, each tab's enabled flag and the HTML the dialog's web view was given. Each tap
 * follows a link in that HTML to the app's login callback URL for one user.
 */
package app.content

import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.api.ApiClient
import com.dub.app.centralaz.R
import app.dependencies.AppUnderTest
import com.dub.app.centralaz.Start
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A site that requires a login, as the running app's content takes the login workflow's actions. */
@RunWith(RobolectricTestRunner::class)
class LoginRequiredTest : AppUnderTest() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() = serve(mapOf("site.central.login" to "staff"))

        @JvmStatic
        @AfterClass
        fun stop() = AppUnderTest.stop()
    }

    private fun login() = dependencies.loginContentPresenter.dialog
    private fun roots() = tabs().map { it.rootLink.url }
    private fun itemsEnabled() = dependencies.tabBarViewModel.menuItems.value!!.map { it.enabled }
    private fun callback(user: String) = "com.dub.app.centralaz://login?user=$user&_kgologin_action=login_result"
    /** The page the login dialog shows, as its web view was given it. */
    private fun loginPage() = login()?.findViewById<WebView>(R.id.web_view)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    @Test
    fun theLoginShowsItsPageInTheDialogASuccessClosesItAndShowsTheSiteAFailureLeavesTheLoginPage() {
        val activity = launchContent()
        // the login page from the server, with its link for each user to the app's callback
        eventually { login()?.isShowing == true && loginPage()?.contains(callback("ana").replace("&", "&amp;")) == true }
        Start.settle()
        assertTrue(Start.tap(login()!!.window!!.decorView, callback("ana")))
        val site = listOf("home", "news", "events").map { base + "central/$it" }
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        // After a success, the three site tabs come back, all enabled, and the toolbar's only menu
        // item is the user's name.
        eventually { login() == null && roots() == site && itemsEnabled() == listOf(true, true, true) && toolbar.menu.size() == 1 && toolbar.menu.getItem(0).title == "Ana Diaz" }
        // the server signs the device out: the login is under way again, the tabs disabled meanwhile
        runBlocking { ApiClient.client._sendRequest("logout", emptyMap()) }
        dependencies.apiRepository.reload()
        eventually { itemsEnabled() == listOf(false, false, false) && login()?.isShowing == true && loginPage() != null }
        Start.settle()
        assertTrue(Start.tap(login()!!.window!!.decorView, callback("nobody")))
        // A failed login leaves a single tab on the central login page.
        eventually { login() == null && roots() == listOf(base + "central/login") }
    }
}
