package app.content

import app.api.ApiClient
import app.dependencies.AppUnderTest
import com.dub.app.centralaz.Start
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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

    @Test
    fun theLoginIsShownAFailedOneLeavesItsPageASuccessfulOneTheSiteASignOutDisablesTheTabsAndANewSiteClosesIt() {
        val activity = launchContent()
        eventually { login()?.isShowing == true }
        Start.settle()
        assertTrue(Start.tap(activity, callback("nobody")))
        eventually { roots() == listOf(base + "central/login") }
        Start.settle()
        assertTrue(Start.tap(activity, callback("ana")))
        val site = listOf("home", "news", "events").map { base + "central/$it" }
        eventually { roots() == site && itemsEnabled() == listOf(true, true, true) }
        // the server signs the device out: the login is under way again, the tabs disabled meanwhile
        runBlocking { ApiClient.client._sendRequest("logout", emptyMap()) }
        dependencies.apiRepository.reload()
        eventually { itemsEnabled() == listOf(false, false, false) && login()?.isShowing == true }
        // another site's layout closes the login
        Start.tap(activity, base + "central/home?_kgourl_type=app&_kgourl_appid=north")
        eventually { login() == null && roots() == listOf(base + "north/home") }
    }
}
