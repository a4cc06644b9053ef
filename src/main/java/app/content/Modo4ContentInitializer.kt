package app.content

import androidx.lifecycle.asLiveData
import app.api.ApiSequencer
import app.api.ContentMessage
import app.api.NetworkState
import app.api.SingleNavigation
import app.api.TabbedNavigation
import api.HelloResponse
import api.MenuResponse
import api.UserMenuResponse
import toolbar.UserMenuItem
import app.binding.ScreenViewModel
import app.binding.NavigationMenuViewModel
import app.binding.TabbedContentViewModel
import link.LinkRegistry
import app.presenter.ContentController
import site.SiteRequestRepository
import app.theme.SiteTheme
import app.toolbar.ToolbarViewModel
import menu.UserMenuPresenter
import app.menu.MenuItemModel as MenuItemViewModel
import bottomnavigation.BottomNavigationViewModel
import bottomnavigation.ContentTabBarSource
import bottomnavigation.ContentTabBottomNavigationViewModel
import bottomnavigation.ContentTabSource
import bottomnavigation.TabModel
import bottomnavigation.contentTabIcons
import content.pipeline.PipelineUpdateAction
import content.pipeline.RequestStateFlow
import content.pipeline.TabPipeline
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Turns the navigation in a NetworkState into tab pipelines and bottom-navigation menu items, then
 * sets isInitialized.
 */
class Modo4ContentInitializer(
    coroutineScope: CoroutineScope,
    @JvmField val apiSequencer: ApiSequencer,
    val pipelineManager: TabPipelineManager,
    private val contentController: Condition,
    private val contentPresenterEvents: ContentEvents?,
    private val modalContentPresenter: ContentController,
    private val loginContentPresenter: ContentController,
    private val siteRequestRepository: SiteRequestRepository,
    private val siteTheme: Flow<SiteTheme>,
    @JvmField val userMenuPresenter: UserMenuPresenter,
    val screenViewModel: ScreenViewModel,
    val tabbedContentViewModel: TabbedContentViewModel,
    val bottomNavigationViewModel: BottomNavigationViewModel,
    @JvmField val contentTabBottomNavigationViewModel: ContentTabBottomNavigationViewModel,
    val navigationMenuViewModel: NavigationMenuViewModel,
    private val contentTabSource: Flow<ContentTabSource>
) {
    @JvmField val coroutineScope: CoroutineScope = coroutineScope
    private val started = AtomicBoolean(false)
    @Suppress("UNCHECKED_CAST")
    private val labels = combine(MessagingEnabledFlow(apiSequencer.messagingEnabledFlow), contentTabSource, ToolbarBadgeLambda(3, null) as suspend (Boolean, ContentTabSource) -> ContentTabSource)
    private val initialized = MutableStateFlow(false)
    /**
     * Becomes true only after the menu items and tab sources are posted, and nothing here sets it
     * back to false.
     */
    val isInitialized: StateFlow<Boolean> = initialized.asStateFlow()

    /** True until the first content message (or its absence) has been handled. */
    val loadingState = MutableStateFlow(true)

    /**
     * Shows the API's content messages on the screen as they come: the splash while there is
     * none, else the tabbed content with [toolbar], bottom bar and menu, and the message's tabs.
     */
    fun start(toolbar: ToolbarViewModel) {
        // Once per process: a second screen (or a rotation) finds the content already running.
        if (!started.compareAndSet(false, true)) return
        coroutineScope.launch { with(ContentMessagesLambda(this@Modo4ContentInitializer, toolbar)) { invoke() } }
        followActivePipeline()
        // The active tab reselected in the bar scrolls its page to the top.
        coroutineScope.launch { with(TabReselectCollector(this@Modo4ContentInitializer)) { invoke() } }
        showUserMenu(toolbar)
        // The login workflow's actions reach the content, and a new site layout closes the modal content.
        contentPresenterEvents?.actions()?.onEach(Modo4ContentActionCoroutine(this))?.launchIn(coroutineScope)
        coroutineScope.launch(block = Modo4SiteLayoutCollector(this))
    }

    /** The dialogs closed by each step of the login workflow (the login), and by a new site layout (content shown modally). */
    val secondaryDialogHost: ContentController get() = loginContentPresenter
    val primaryDialogHost: ContentController get() = modalContentPresenter

    /** The bottom bar, whose items a login under way disables. */
    val itemStore: BottomNavigationViewModel get() = contentTabBottomNavigationViewModel.bottomNavigationViewModel

    /** Opens [entries] as the only content (a login the site requires, once it failed). */
    suspend fun openEntries(entries: List<ContentTabConfiguration>) = setupPipelines(entries)

    /** A login the site required succeeded: the site's content again, for its [hello]. */
    suspend fun handlePayload(hello: HelloResponse) {
        apiSequencer.siteConfig.value?.let { applyContentMessage(ContentMessage.of(it, hello)) }
    }

    /**
     * Puts the user's item into the [toolbar]'s menu while the user menu, the navigation menu and
     * the badge ([labels]) have each come: a click opens the user menu.
     */
    fun showUserMenu(toolbar: ToolbarViewModel) {
        // The theme that picks the icon is read as each item is built; this keeps it loaded.
        apiSequencer.navigationInfo.state.launchIn(coroutineScope)
        @Suppress("UNCHECKED_CAST")
        val build = UserMenuStateBuilder(this, null) as suspend (UserMenuResponse, MenuResponse, ContentTabSource) -> UserMenuItem
        combine(apiSequencer.userMenu.filterNotNull(), apiSequencer.navigationMenu.filterNotNull(), labels, build)
            .map { item -> item.toMenuItem() }
            .onEach(Modo4ToolbarItemsSetter(toolbar))
            .launchIn(coroutineScope)
    }

    /** The page the active tab shows, from the content controller. */
    val webViewTabState = WebViewTabState { (contentController as? ContentPipelineController)?.getContentViewModel() }

    /**
     * Keeps the bottom bar and the active pipeline in step: a tab selected in the bar switches the
     * pipeline, and the bar shows the active pipeline however it was switched.
     */
    fun followActivePipeline() {
        coroutineScope.launch(block = Modo4TabSelectionCollector(this))
        @Suppress("UNCHECKED_CAST")
        val selectTab = TabSelectedHandler(this, null) as suspend (PipelineState) -> Unit
        coroutineScope.launch { pipelineManager.pipelineStateFlow.collect(selectTab) }
    }

    suspend fun applyContentMessage(message: ContentMessage) = initialize(message.state)

    suspend fun applyTabConfigurations(items: List<ContentTabConfiguration>) = setupPipelines(items)

    suspend fun initialize(request: NetworkState) {
        val viewState = request.navigation
        // Tabbed navigation drops any tab whose id, title, icon or registered link is missing, so
        // menu indices follow the remaining tabs, not the server's list.
        val items = when (viewState) {
            is TabbedNavigation -> viewState.tabs.mapNotNull { item ->
                val url = LinkRegistry.lookup(item.url)
                if (item.id != null && item.title != null && url != null && item.icon != null)
                    ContentTabConfiguration(item.id, item.title, url, item.icon)
                else null
            }
            is SingleNavigation -> {
                // Single navigation gives one item with an empty id, title and icon, or no items
                // when the root URL has no registered link.
                val url = LinkRegistry.lookup(request.rootUrl)
                if (url != null) listOf(
                    ContentTabConfiguration(
                        "",
                        "",
                        url,
                        ""
                    )
                ) else emptyList()
            }
        }

        setupPipelines(items)
    }

    suspend fun setupPipelines(items: List<ContentTabConfiguration>) {
        val tabConfigs = items.map { item ->
            ContentConfig(item.tabId, item.url)
        }.take(pipelineManager.pipelineLimit)

        val pipelines = tabConfigs.map { config ->
            val rootKgoUrl = config.rootKgoUrl
            val pipelineCreator = pipelineManager.pipelineCreator
            val tabId = config.tabId
            val request = pipelineCreator.stackFactory.createStack(false, tabId)
            val handlers = pipelineCreator.requestHandlerFactory.invoke(request)
            val contentPipeline = pipelineCreator.createPipeline(handlers.contentRequestHandler, rootKgoUrl)
            // Each request's events keep driving its pipeline for as long as pipelineCreator.scope
            // is active.
            RequestStateFlow(request.events)
                .onEach(PipelineUpdateAction(pipelineCreator, contentPipeline, pipelineCreator.requestContext, null))
                .launchIn(pipelineCreator.scope)
            TabPipeline(rootKgoUrl, contentPipeline, request, handlers.javaScriptPostInterceptHelper)
        }
        // This is launched, not awaited, so the pipeline list with start index 0 may be published
        // after the bottom navigation is configured.
        pipelineManager.scope.launch(block = UpdateConfigsAction(pipelineManager, pipelines, 0))

        configureBottomNavigation(items)
    }

    suspend fun configureBottomNavigation(items: List<ContentTabConfiguration>) {
        val tabConfigs = items.map { item ->
            // Only the messaging tab follows the live tab source.
            val flow: Flow<ContentTabSource> = when (item.tabId) {
                "messaging" -> contentTabSource
                else -> flowOf(ContentTabSource.None)
            }

            TabModel(item, flow)
        }

        // LiveData.setValue must be called on the main thread.
        withContext(Dispatchers.Main) {
            val viewModel = contentTabBottomNavigationViewModel
            // The menu index is the item's position in items, which matches the order of the tab
            // sources below.
            val menuItems = tabConfigs.mapIndexed { index, tabModel ->
                val item = tabModel.item
                // An icon key with no entry leaves both icons null rather than failing.
                val icons = contentTabIcons[item.icon]
                MenuItemViewModel(
                    index,
                    item.tabId,
                    item.title,
                    icons?.icon,
                    icons?.selectedIcon,
                    viewModel::onClickSelectedMenuItem
                )
            }

            val bottomNavigation = viewModel.bottomNavigationViewModel
            bottomNavigation.menuItems.setValue(menuItems)

            val sources = tabConfigs.map { model: TabModel -> model.source }.toTypedArray()
            val tabsSource = ContentTabBarSource(sources)
            bottomNavigation.itemsResult.setValue(tabsSource.asLiveData())
        }
        // This is set after the main-thread block returns, so observers never see true before the
        // menu is posted.
        initialized.value = true
    }
}
