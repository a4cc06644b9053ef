/*
 * Tests ApiSequencer against StandIn's content server. It covers the hello and what it stores, the
 * site configuration turned into a theme and a navigation style, and the menus. It also covers
 * sites and search input written as JSON, a location retry, and a general response kept across
 * sequencers and through sign-out. Each test gives the sequencer a request flow with replay 1 and
 * calls publishHello to emit the content request it reacts to. Stored settings are written
 * asynchronously, so tests poll them under await's 10-second timeout.
 */
package app.api

import android.graphics.Color
import android.location.Location
import app.json.createObjectNode
import app.json.parse
import app.theme.ThemeBorder
import com.dub.app.centralaz.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import app.device.DeviceIdentity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiSequencerTest {
    private fun <T> await(block: suspend () -> T): T = runBlocking { withTimeout(10_000) { block() } }

    @Test
    fun helloGoesOutWithTheDeviceIdIsStoredAndPublishedAndAnEmptyBodyClearsTheSession() = StandIn().use { stand ->
        val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
        val sequencer = stand.sequencer("device-1", requests)
        // The first non-null helloResponse is true for a hello with this device id.
        assertEquals(true, await { sequencer.helloResponse.first { it != null } })
        // StandIn's init cleared the id, so this value came from the sequencer.
        assertEquals("device-1", DeviceIdentity.deviceId)
        val hello = stand.publishHello(sequencer, requests) as ApiResponse.GeneralApiResponse
        assertEquals("central", hello.generalApiKey)
        assertEquals(3, hello.response.path("unreadCount").asInt())
        // Waits until the stored generalApiResponseKey setting equals the published reply.
        await { while (sequencer.settings.get("generalApiResponseKey") { null } != hello) kotlinx.coroutines.delay(20) }
        // A reply with a body leaves the session alone.
        assertEquals(0, stand.sessionsCleared)

        // A sequencer with an empty device id gets false from the hello and runs the
        // session-clearing callback exactly once.
        assertEquals(false, await { stand.sequencer("").helloResponse.first { it != null } })
        assertEquals(1, stand.sessionsCleared)
    }

    @Test
    fun siteConfigurationBecomesTheThemeAndTabbedOrSingleNavigation() {
        StandIn().use { stand ->
            val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
            val sequencer = stand.sequencer("device-2", requests)
            stand.publishHello(sequencer, requests)
            val state = await { sequencer.siteConfig.first { it != null }!! }
            val theme = state.siteTheme
            // Resources supply defaults for colours the site configuration leaves out, such as the
            // badge text colour below.
            val resources = sequencer.resources
            assertEquals(18, theme.baseFontSize)
            assertEquals(Color.parseColor("#1A237E"), theme.navbar.backgroundColor)
            assertEquals("light", theme.navbar.iconStyle)
            assertEquals(Color.parseColor("#E0E0E0"), theme.tabBar.topBorderColor)
            assertEquals(resources.getColor(R.color.defaultTabBarBadgeTextColor), theme.tabBar.badgeTextColor)
            assertEquals(Color.parseColor("#EEEEEE"), theme.navMenu.textColor)
            assertEquals(ThemeBorder(16, 4, 16, 4), theme.navMenu.border)
            assertEquals(Color.parseColor("#EEEEEE"), theme.colors.textColor)
            assertEquals(Color.WHITE, theme.browserControls.refreshButtonColor)
            assertEquals(Color.parseColor("#1A237E"), theme.browserControls.backgroundColor)
            // The central site's configuration yields tabbed navigation with three tabs and a
            // visible toolbar.
            assertEquals(listOf("home", "news", "events"), (state.navigation as TabbedNavigation).tabs.map { it.id })
            assertTrue(state.showsToolbar)
        }
        // Overriding defaultSite to north gives single navigation, a root URL under north/, the
        // default navbar colour from resources and no toolbar.
        StandIn(mapOf("defaultSite" to "north")).use { stand ->
            val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
            val sequencer = stand.sequencer("device-3", requests)
            stand.publishHello(sequencer, requests)
            val state = await { sequencer.siteConfig.first { it != null }!! }
            assertEquals(SingleNavigation, state.navigation)
            assertEquals(stand.base + "north/home", state.rootUrl)
            assertEquals(sequencer.resources.getColor(R.color.defaultNavbarBackgroundColor), state.siteTheme.navbar.backgroundColor)
            assertFalse(state.showsToolbar)
        }
    }

    @Test
    fun theMenusLoad() = StandIn().use { stand ->
        val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
        val sequencer = stand.sequencer("device-4", requests)
        stand.publishHello(sequencer, requests)
        val menu = await { sequencer.navigationMenu.first { it != null }!! }.menu
        assertEquals(listOf("Campus", "Help"), menu.sections.map { it.title })
        assertEquals(listOf("Map", "Directory"), menu.sections[0].links.map { it.title })
        // The footer keeps its HTML as a string.
        assertEquals("<p>Central Campus</p>", menu.footer!!.html)
        // With no one signed in the user menu still loads, with a null display name.
        assertNull(await { sequencer.userMenu.first { it != null }!! }.displayName)
    }

    @Test
    fun siteListAndMenuSearchInputAreWrittenAsJson() = StandIn().use { stand ->
        val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
        val sequencer = stand.sequencer("device-5", requests)
        // loadSites returns a JSON string of sites and site groups, read here before any hello.
        val sites = parse(await { sequencer.loadSites()!! })
        assertEquals("Central", sites.path("sites").path("central").path("title").asText())
        assertEquals("az", sites.path("sites").path("north").path("group").asText())
        assertEquals("Arizona", sites.path("sitegroups").path("az").path("title").asText())

        stand.publishHello(sequencer, requests)
        val input = await { sequencer.navigationMenu.first { it != null }!! }.menu.searchInput!!
        // SearchInputWriter fills a new object node field by field; the keys checked are its JSON
        // names.
        val node = createObjectNode(SearchInputWriter(input)::invoke)
        assertEquals(stand.base + "central/search", node.path("actionURL").asText())
        assertEquals("q", node.path("textInputName").asText())
        assertEquals("Search Central", node.path("textInputPlaceholder").asText())
    }

    @Test
    fun error9IsRetriedWithTheLocation() = StandIn(mapOf("defaultSite" to "")).use { stand ->
        val fix = Location("test").apply { latitude = 35.2; longitude = -111.6 }
        // FixedLocation reports no last known location and gives the fix only when a location is
        // requested.
        val location = StandIn.FixedLocation(fix)
        val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
        // Passing the provider makes the fix available to the sequencer's location session for the
        // retry.
        val sequencer = stand.sequencer("device-6", requests, location)
        val hello = stand.publishHello(sequencer, requests) as ApiResponse.GeneralApiResponse
        // Only the retry carried the location, and the stand-in picks the site nearest to it.
        assertEquals("north", hello.generalApiKey)
    }

    @Test
    fun generalResponseOutlivesTheSequencerAndSignOutReloadsWithoutTheCachedOne() = StandIn().use { stand ->
        val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
        val first = stand.sequencer("device-7", requests)
        stand.publishHello(first, requests)
        // Signs in as ana; the new content request below makes the sequencer fetch the general
        // response again, now with a user.
        await { first.apiClient._sendRequest("login", mapOf("user" to listOf("ana"))) }
        requests.tryEmit(ContentRequestState("again"))
        val signedIn = await { first.generalApiResponse.first { it is ApiResponse.GeneralApiResponse && !it.response.path("user").isNull } }
        // Waits for the signed-in reply to be stored before a second sequencer is made.
        await { while (first.settings.get("generalApiResponseKey") { null } != signedIn) kotlinx.coroutines.delay(20) }

        // A new sequencer for the same device starts with the stored signed-in response before any
        // request is published.
        val second = stand.sequencer("device-7")
        assertEquals(signedIn, second.generalApiResponse.value)
        var signedOut = 0
        // Counts sign-out notifications through ApiClient's shared callbacks.
        ApiClient.callbacks.onSignedOut = { signedOut++ }
        await { second.signOut() }
        assertEquals(1, signedOut)
        // signOut triggers a reload; the new general response has a null user.
        val reloaded = await { second.generalApiResponse.first { it != null && it != signedIn } } as ApiResponse.GeneralApiResponse
        assertTrue(reloaded.response.path("user").isNull)
        // The reloaded reply replaces the stored one.
        await { while (second.settings.get("generalApiResponseKey") { null } != reloaded) kotlinx.coroutines.delay(20) }
    }
}
