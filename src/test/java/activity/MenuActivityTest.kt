/*
 * Exercises MenuActivity through LinkScreen against StandIn's content server: the drawer toggle,
 * the navigation menu loaded on first open, row clicks, the profile item with the user's name and
 * icon, and recolouring and refilling on theme and menu changes. Each test publishes a hello and
 * marks it complete before the screen is built. SiteData is reset first so an earlier screen's
 * state cannot leak in. Background work finishes on other threads, so checks poll with waitFor
 * while the main looper's clock advances.
 */
package activity

import android.graphics.Bitmap
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import app.api.ApiSequencer
import app.api.ContentRequestState
import app.api.StandIn
import com.dub.app.centralaz.R
import com.squareup.picasso.Picasso
import java.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import link.LinkData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import site.SiteData
import util.ThemeHelper
import welbemex.kurogo.application.KurogoApplication

/** The smallest screen with the drawer: it keeps the links its rows were clicked with. */
class LinkScreen : MenuActivity() {
    val clicked = mutableListOf<LinkData>()

    override fun menuClick(view: View) {
        // Records the link the row carries instead of opening it.
        clicked += getMenuTagKgoUrl(view)
    }

    override fun runSearch(linkData: LinkData) {}
}

@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {
    @Before
    fun forgetTheSite() {
        // Listeners registered by an earlier test's screen would otherwise still receive the
        // updates below.
        SiteData.listeners.clear()
        SiteData.setNavigationMenu(null)
        SiteData.setUserMenu(null)
        SiteData.setSiteTheme(null)
        ThemeHelper.shared.applyTheme(null)
    }

    /**
     * Runs a suspending step on the test thread and fails after 10 seconds instead of hanging.
     */
    private fun <T> await(block: suspend () -> T): T = runBlocking { withTimeout(10_000) { block() } }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each round moves the main looper's clock on by 100 ms so posted and delayed UI work
            // runs, then sleeps so background threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Hello done with the stand-in for [device], then the screen up. */
    private fun open(stand: StandIn, device: String, signIn: String? = null): Pair<ApiSequencer, LinkScreen> {
        // replay = 1 keeps the request publishHello emits for a subscriber that arrives after it.
        val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
        val sequencer = stand.sequencer(device, requests)
        stand.publishHello(sequencer, requests)
        // The optional sign-in goes through the sequencer's client before the screen exists, so
        // the user menu fetched later names that user.
        signIn?.let { user -> await { sequencer.apiClient._sendRequest("login", mapOf("user" to listOf(user))) } }
        // Set by hand so the screen sees the hello as done.
        KurogoApplication.helloState = KurogoApplication.HELLO_COMPLETE
        val screen = Robolectric.buildActivity(LinkScreen::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return sequencer to screen
    }

    @Test
    fun theToggleOpensAndClosesTheDrawerTheFirstOpenLoadsTheNavigationMenuAndARowCallsMenuClick() = StandIn().use { stand ->
        val screen = open(stand, "drawer-1").second
        val home = RoboMenuItem(android.R.id.home)
        // Robolectric draws no frames: the drawer's slide moves on when its scroll is computed.
        val drawer = screen.drawerLayout
        // Each poll calls computeScroll first, moving the drawer's slide on one step.
        fun drawn(condition: () -> Boolean) = { drawer.computeScroll(); condition() }
        // Empty before the first open: the navigation menu is fetched only when the drawer opens.
        assertEquals(0, screen.leftDrawerList.count)

        assertTrue(screen.onOptionsItemSelected(home))
        waitFor("the drawer to open", drawn { drawer.isDrawerOpen(screen.leftDrawer) })
        // The served menu's sections hold three links in all.
        waitFor("the menu's links") { screen.leftDrawerList.count == 3 }
        val rows = (0 until 3).map { screen.leftDrawerList.adapter.getView(it, null, screen.leftDrawerList) as TextView }
        assertEquals(listOf("Map", "Directory", "Contact us"), rows.map { it.text.toString() })

        rows[1].performClick()
        // Overwriting the plain tag leaves the row's link in place, as the next assertion shows.
        rows[0].tag = "row"
        rows[0].performClick()
        // Links are recorded in click order: Directory first, then Map.
        assertEquals(listOf(stand.base + "central/directory", stand.base + "central/map"), screen.clicked.map { it.url })
        waitFor("the click to close the drawer", drawn { !drawer.isDrawerVisible(screen.leftDrawer) })

        assertTrue(screen.onOptionsItemSelected(home))
        waitFor("the drawer to open again", drawn { drawer.isDrawerOpen(screen.leftDrawer) })
        // Toggling while the drawer is open closes it.
        assertTrue(screen.onOptionsItemSelected(home))
        waitFor("the toggle to close it", drawn { !drawer.isDrawerVisible(screen.leftDrawer) })
    }

    @Test
    fun menuProfileFetchesTheMenusAndTheUserItemShowsTheUserAndTheLoadedProfileIcon() = StandIn().use { stand ->
        val screen = open(stand, "options-1", signIn = "ana").second
        waitFor("the options menu") { screen.userMenuItem != null }
        val item = screen.userMenuItem
        assertEquals(R.id.menu_profile, item.itemId)
        // The item stays disabled until the navigation menu is in SiteData.
        assertFalse("no navigation menu yet", item.isEnabled)

        // The first selection returns false and fetches the navigation menu.
        assertFalse(screen.onOptionsItemSelected(item))
        waitFor("the navigation menu") { SiteData.getNavigationMenu() != null }
        // The second selection, with the navigation menu present, brings in the user menu, which
        // titles the item with the user's display name and enables it.
        assertFalse(screen.onOptionsItemSelected(item))
        waitFor("the user menu on the item") { screen.userMenuItem.title == "Ana Diaz" }
        assertTrue(screen.userMenuItem.isEnabled)
        assertEquals("Account", SiteData.getUserMenu().title)

        val profile = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // The bitmap goes straight to the load callback instead of through a network load.
        screen.profileIconCallback.onBitmapLoaded(profile, Picasso.LoadedFrom.NETWORK)
        // The callback keeps the icon as a BitmapDrawable tag on the drawer layout under
        // R.id.drawer_layout, and the item picks it up afterwards.
        assertSame(profile, (screen.drawerLayout.getTag(R.id.drawer_layout) as BitmapDrawable).bitmap)
        waitFor("the profile icon on the item") { (screen.userMenuItem.icon as? BitmapDrawable)?.bitmap === profile }
    }

    @Test
    fun aThemeChangeRecoloursTheToolbarAndItsIconAndAMenuChangeRefillsTheList() = StandIn().use { stand ->
        val (sequencer, screen) = open(stand, "theme-1")
        // Theme and menu are read from the sequencer's flows and pushed into SiteData by hand.
        val theme = await { sequencer.siteConfig.first { it != null }!! }.siteTheme
        val menu = await { sequencer.navigationMenu.first { it != null }!! }.menu
        SiteData.setNavigationMenu(menu)
        waitFor("the menu's links") { screen.leftDrawerList.count == 3 }

        SiteData.setSiteTheme(theme)
        shadowOf(Looper.getMainLooper()).idle()
        // The navbar background colours the toolbar and the nav menu background colours the
        // drawer.
        assertEquals(theme.navbar.backgroundColor, (screen.toolbar.background as ColorDrawable).color)
        assertEquals(theme.navMenu.backgroundColor, (screen.drawerLayout.background as ColorDrawable).color)
        val icon = screen.toolbar.navigationIcon as DrawerArrowDrawable
        assertEquals("light", theme.iconStyle)
        // With iconStyle "light" the drawer icon is tinted white.
        assertEquals(Color.WHITE, (icon.paint.colorFilter as BlendModeColorFilter).color)

        SiteData.setSiteTheme(theme.copy(navbar = theme.navbar.copy(iconStyle = "Dark")))
        shadowOf(Looper.getMainLooper()).idle()
        // The same icon object is now black, so a theme change recolours the existing drawable
        // instead of replacing it.
        assertEquals(Color.BLACK, (icon.paint.colorFilter as BlendModeColorFilter).color)

        SiteData.setNavigationMenu(menu.copy(sections = menu.sections.drop(1)))
        shadowOf(Looper.getMainLooper()).idle()
        // Dropping the first section leaves only the "Contact us" link.
        assertEquals(1, screen.leftDrawerList.count)
        val row = screen.leftDrawerList.adapter.getView(0, null, screen.leftDrawerList) as TextView
        assertEquals("Contact us", row.text.toString())
        // Refilled rows take the nav menu's text colour.
        assertEquals(theme.navMenu.textColor, row.currentTextColor)
    }
}
