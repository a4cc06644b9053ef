/*
 * Builds a Modo4ContentInitializer by hand, with a TabPipelineManager whose pipelines each handle
 * only web http URLs. It feeds the initializer the site configuration a StandIn publishes and
 * checks the resulting tabs, bottom bar items, screen content and stored preferences. The manager,
 * creator and bottom bar are fields, so every coordinator within one test shares them. Most tests
 * call start(), which initializes from a configuration that is already there. The message test
 * instead calls coordinator.start first and publishes the configuration afterwards, polling with
 * idleUntil.
 */
package app.content

import android.os.Looper
import app.api.ApiSequencer
import app.api.ContentRequestState
import app.api.NetworkState
import app.api.StandIn
import app.state.SiteState
import app.theme.SiteTheme
import app.binding.ScreenViewModel
import app.binding.NavigationMenuViewModel
import app.binding.TabbedContentViewModel
import app.dependencies.BottomNavigationFlow
import app.pipeline.ContentRequestPipelineCreator
import app.resources.ResourceProvider
import app.urlhandler.WebContentHttpUrlSchemeContentRequestHandler
import bottomnavigation.BottomNavigationViewModel
import bottomnavigation.ContentTabBottomNavigationViewModel
import bottomnavigation.ContentTabSource
import com.dub.app.centralaz.R
import contentstack.ContentStack
import handler.CompositeContentRequestHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import menu.UserMenuPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences
import site.SiteRequestRepository
import util.ThemeHelper

/** The content start-up as the app joins it, from the stand-in's site configuration. */
@RunWith(RobolectricTestRunner::class)
class ContentStartUpTest {
    /**
     * Unconfined runs launched work at once on the calling thread, up to its first suspension.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Each pipeline gets a fresh ContentStack and a handler pair whose only handler takes web http
     * URLs for that stack. The pair shares one interceptor with that handler.
     */
    private val creator = ContentRequestPipelineCreator(scope, ::ContentStack) { stack, _ ->
        val interceptor = NavigationRequestInterceptor()
        ContentRequestHandlerPair(CompositeContentRequestHandler(listOf(WebContentHttpUrlSchemeContentRequestHandler(stack, interceptor))), interceptor)
    }
    private val manager = TabPipelineManager(scope, creator)
    /**
     * Shared with every coordinator the test builds, so its menu items and selection show what
     * those coordinators set.
     */
    private val bottomBar = BottomNavigationViewModel(BottomNavigationFlow(flowOf(null)), MutableStateFlow(false))

    private fun siteConfig(stand: StandIn, device: String): Pair<ApiSequencer, NetworkState> {
        val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
        val sequencer = stand.sequencer(device, requests)
        stand.publishHello(sequencer, requests)
        // The hello is published first so the sequencer produces a site configuration. The first
        // non-null one is awaited for at most ten seconds.
        return sequencer to runBlocking { withTimeout(10_000) { sequencer.siteConfig.first { it != null }!! } }
    }

    private fun start(stand: StandIn, device: String): Modo4ContentInitializer {
        val (sequencer, state) = siteConfig(stand, device)
        val coordinator = coordinator(stand, sequencer, flowOf(state.siteTheme))
        // the bottom bar is set on the main thread, which the test holds: run it and let the looper go
        scope.launch { coordinator.initialize(state) }
        shadowOf(Looper.getMainLooper()).idle()
        return coordinator
    }

    /**
     * Only the sequencer and the theme flow differ between tests. Both dialog presenters are
     * NoDialog, and the user menu's activity lambda throws if it is ever called.
     */
    private fun coordinator(stand: StandIn, sequencer: ApiSequencer, theme: Flow<SiteTheme>) =
        Modo4ContentInitializer(
            scope, sequencer, manager, manager, null, NoDialog(), NoDialog(), SiteRequestRepository(), theme,
            UserMenuPresenter(scope, ResourceProvider(stand.context.resources), { error("no activity") }, { }, { }, { }),
            ScreenViewModel(), TabbedContentViewModel(theme), bottomBar, ContentTabBottomNavigationViewModel(bottomBar),
            NavigationMenuViewModel(flowOf(null), flowOf(null), { }), flowOf(ContentTabSource.Badged(2))
        )

    /**
     * A ContentController that shows nothing and keeps whatever dialog is assigned to it.
     */
    private class NoDialog(override var dialog: android.app.Dialog? = null) : app.presenter.ContentController {
        override fun show(contentRequest: ContentRequest) = Unit
    }

    /** Runs the main looper until [done] holds: the messages come on the stand-in's thread. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Unlike a plain poll, this fails with "timed out" after ten seconds. Each pass idles the
        // main looper and sleeps 5 ms.
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun tabbedNavigationGivesOnePipelinePerTabAndTheBottomBarItems() = StandIn().use { stand ->
        val coordinator = start(stand, "device-tabs")
        val state = manager.pipelineStateFlow.value
        assertEquals(0, state.activePipelineIndex)
        val home = stand.base + "central/"
        // Three tabs come from the site's navigation, each with its root under base + "central/",
        // in the configured order, and the first is active.
        assertEquals(listOf("home", "news", "events").map { home + it }, state.pipelines.map { it.rootLink.url })
        assertEquals(listOf("Home", "News", "Events"), bottomBar.menuItems.value!!.map { it.title })
        // The third item's selected icon is the app's tab_icon_selected drawable.
        assertEquals(R.drawable.tab_icon_selected, bottomBar.menuItems.value!![2].selectedIcon)
        val badges = mutableListOf<List<ContentTabSource>>()
        bottomBar.mappedItems.observeForever { badges += it }
        assertEquals(List(3) { ContentTabSource.None }, badges.last())
        assertTrue(coordinator.isInitialized.value)
    }

    @Test
    fun atMostFiveTabsGetAPipelineAndSingleNavigationGetsOne() {
        val tabs = (1..6).map { "t$it" }
        // Six tabs, t1 to t6, each given a title, a URL and an icon key. Only five pipelines are
        // created, so the sixth tab gets none.
        val six = mapOf("site.central.navigation" to tabs.joinToString(",")) + tabs.flatMap {
            listOf("site.central.navigation.$it.title" to it, "site.central.navigation.$it.url" to "http://localhost:8080/central/$it", "site.central.navigation.$it.icon" to "home")
        }
        StandIn(six).use { stand ->
            start(stand, "device-six")
            assertEquals(5, manager.pipelineStateFlow.value.pipelines.size)
        }
        // A defaultSite of north yields a single pipeline whose root is north/home.
        StandIn(mapOf("defaultSite" to "north")).use { stand ->
            start(stand, "device-single")
            assertEquals(listOf(stand.base + "north/home"), manager.pipelineStateFlow.value.pipelines.map { it.rootLink.url })
        }
    }

    @Test
    fun theScreenTakesTheCoordinatorsTabbedContentToolbarBottomBarAndMenuOrTheSplash() = StandIn().use { stand ->
        val coordinator = start(stand, "device-screen")
        val screen = coordinator.screenViewModel
        // ShowSplashLambda makes a SplashViewModel the screen's content. ShowContentLambda then
        // replaces it with the tabbed content and sets the toolbar, bottom bar and menu.
        runBlocking { ShowSplashLambda(coordinator).invoke(scope) }
        assertTrue(screen.content.value is app.binding.SplashViewModel)

        val toolbar = app.toolbar.ToolbarViewModel(flowOf(), flowOf(), flowOf(null), flowOf(true))
        runBlocking { ShowContentLambda(coordinator, toolbar).invoke(scope) }
        assertEquals(
            listOf(coordinator.tabbedContentViewModel, toolbar, bottomBar, coordinator.navigationMenuViewModel),
            listOf(screen.content.value, screen.toolbar.value, screen.bottomNavigation.value, screen.navigationMenu.value)
        )
    }

    @Test
    fun contentMessagesShowTheSplashThenTheSiteAndKeepItsAppUrlThemeAndToolbarImage() {
        val toolbar = app.toolbar.ToolbarViewModel(flowOf(), flowOf(), flowOf(null), flowOf(true))
        StandIn().use { stand ->
            val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
            val sequencer = stand.sequencer("device-messages", requests)
            // The theme flow follows the sequencer's site configuration rather than a fixed value,
            // because here the configuration arrives after start.
            val coordinator = coordinator(stand, sequencer, sequencer.siteConfig.filterNotNull().map { it.siteTheme })
            val screen = coordinator.screenViewModel
            coordinator.start(toolbar)
            // no site configuration yet: the splash
            idleUntil { screen.content.value is app.binding.SplashViewModel }
            // While the splash is up the coordinator does not report loading.
            assertFalse(coordinator.loadingState.value)

            // Once the hello is published, the coordinator initializes and three pipelines appear.
            // The first root is stored as LastAppUrl, the site theme becomes ThemeHelper's, and
            // SiteState.linkUrl ends in navbar.png.
            stand.publishHello(sequencer, requests)
            idleUntil { coordinator.isInitialized.value && manager.pipelineStateFlow.value.pipelines.isNotEmpty() }
            assertEquals(listOf(coordinator.tabbedContentViewModel, toolbar), listOf(screen.content.value, screen.toolbar.value))
            assertEquals(3, manager.pipelineStateFlow.value.pipelines.size)
            val site = sequencer.siteConfig.value!!
            val home = manager.pipelineStateFlow.value.pipelines[0].rootLink.url
            assertTrue(home.endsWith("/central/home"))
            assertEquals(home, AppPreferences.getString("LastAppUrl", null))
            assertSame(site.siteTheme, ThemeHelper.shared.theme)
            assertTrue(SiteState.linkUrl!!.endsWith("/central/navbar.png"))
        }
        // a site of one page: its message loads that page as the only tab
        StandIn(mapOf("defaultSite" to "north")).use { stand ->
            val requests = MutableSharedFlow<ContentRequestState>(replay = 1)
            val sequencer = stand.sequencer("device-messages-single", requests)
            val coordinator = coordinator(stand, sequencer, sequencer.siteConfig.filterNotNull().map { it.siteTheme })
            coordinator.start(toolbar)
            stand.publishHello(sequencer, requests)
            // Waits for a north root, since the manager still holds the central pipelines from the
            // first part of the test.
            idleUntil { manager.pipelineStateFlow.value.pipelines.firstOrNull()?.rootLink?.url?.contains("north") == true }
            val pipelines = manager.pipelineStateFlow.value.pipelines
            assertEquals(1, pipelines.size)
            assertTrue(pipelines[0].rootLink.url.endsWith("/north/home"))
            // SiteState.linkUrl is null here, so the navbar image set for central is not kept once
            // the north site is loaded.
            assertEquals(null, SiteState.linkUrl)
        }
    }

    @Test
    fun aTabSelectedInTheBarSwitchesThePipelineAndTheBarFollowsOtherSwitches() = StandIn().use { stand ->
        val coordinator = start(stand, "device-follow")
        // Links the bar's selection and the manager's active pipeline both ways. The bar first
        // reports index 0.
        coordinator.followActivePipeline()
        idleUntil { bottomBar.selectedItemId.value == 0 }
        // the user selects the second tab, as the bar's selection handler sets it
        bottomBar.selectedItemId.value = 1
        idleUntil { manager.pipelineStateFlow.value.activePipelineIndex == 1 }
        // a switch that did not come from the bar (a request for another tab, back to the first tab)
        runBlocking { manager.applyActiveIndex(2, false, false) }
        idleUntil { bottomBar.selectedItemId.value == 2 }
        assertEquals(2, manager.pipelineStateFlow.value.activePipelineIndex)
    }
}
