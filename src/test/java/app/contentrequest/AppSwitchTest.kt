/*
 * Opens a link as a modal page, then follows a link whose type is app to switch the app to another
 * site, and checks what the switch resets: the modal dialog, the stored menus reply, the tabs, the
 * toolbar colour and the navigation menu. A second app link naming an unknown app id must leave
 * the site and tabs as they were.
 */
package app.contentrequest

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.api.ApiResponse
import app.dependencies.EntryPointDependenciesHolder
import com.dub.app.centralaz.R
import com.dub.app.centralaz.Start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import link.LinkDataFactory
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences
import welbemex.kurogo.application.HostedApplication

/** The app switch as a link in the page asks for it, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppSwitchTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun serve() = Start.serve()
    }

    private val pages get() = System.getProperty(HostedApplication.API_BASE_URL)!!.removeSuffix("api/")

    private val dependencies get() = EntryPointDependenciesHolder.dependencies!!

    /**
     * Null when no dialog is up; otherwise the HTML last loaded into its WebView with a base URL.
     */
    private fun modalPage() = dependencies.modalContentPresenter.dialog?.findViewById<WebView>(R.id.web_view)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    private fun site() = (dependencies.apiRepository.generalApiResponse.value as? ApiResponse.GeneralApiResponse)?.generalApiKey

    private fun tabs() = dependencies.contentPipeline.pipelineStateFlow.value.pipelines.map { it.rootLink.url }

    /**
     * Depth first, in child order; views that are neither groups nor TextViews add nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun anAppLinkInThePageSwitchesToItsSiteClosingTheModalContentAndAnUnknownSiteLeavesTheAppOnItsOwn() {
        val activity = Start.launch(null).get()
        // Planted so the switch can be seen to remove it.
        AppPreferences.putString("menusResponseJson", "{}") // the old site's stored reply
        // a menu link that asks for a dialog shows its page there, until another site's layout closes it
        dependencies.menuLinkHandler.onClickMenuLink(LinkDataFactory.create(pages + "central/map?_kgourl_modal=1")!!)
        Start.until { modalPage()?.contains("<h1>map</h1>") == true && dependencies.modalContentPresenter.dialog!!.isShowing }

        Start.tap(activity, pages + "central/home?_kgourl_type=app&_kgourl_appid=north")
        // All three must hold at once: the site key, a single tab rooted at the new site's home,
        // and no modal dialog.
        Start.until { site() == "north" && tabs() == listOf(pages + "north/home") && dependencies.modalContentPresenter.dialog == null }
        Start.settle()
        assertNull(AppPreferences.getString("menusResponseJson", null))
        // north's theme gives no colours: the app's own
        assertEquals(activity.getColor(R.color.defaultNavbarBackgroundColor), (activity.findViewById<Toolbar>(R.id.toolbar)!!.background as ColorDrawable).color)
        val menu = texts(activity.findViewById(R.id.navigation_menu_items)!!)
        // The collected texts are the failure message, so a miss shows what the menu held.
        assertTrue(menu.toString(), "Contact us" in menu)
        assertFalse(menu.toString(), "Map" in menu)

        // The same kind of link, naming an app id the server does not know.
        Start.tap(activity, pages + "north/home?_kgourl_type=app&_kgourl_appid=nowhere")
        Start.settle()
        assertEquals("north", site())
        assertEquals(listOf(pages + "north/home"), tabs())
    }
}
