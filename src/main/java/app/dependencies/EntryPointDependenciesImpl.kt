/*
 * Builds and wires the app's object graph: one instance holds every shared dependency as a
 * property, most of them lazy, so each is created on first access rather than in declaration
 * order. The init blocks run in declaration order while the instance is built. They hook global
 * callbacks into flows collected on GlobalScope: API client headers and callbacks, foreground
 * events, location requests, site switches and location-switch requests. The main and login stack
 * managers each get a factory that builds, for each content stack, one composite chain of
 * content-request handlers and JavaScript handlers. The overridden start and observe methods
 * launch the remaining pipelines when they are called.
 */
package app.dependencies

import alert.AlertPresenter
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.asFlow
import api.ApiClient
import api.ApiRequestQueue
import api.AppConfiguration
import api.LoginRedirect
import api.MessageHandlers
import api.RequestParams
import applock.AppLock
import applock.AppLockController
import applock.AppLockLifecycleObserver
import applock.DefaultAppLock
import bridge.DefaultBridgeHandler
import bridge.LocationBridgeHandler
import app.bridge.NavigationBridgeHandler
import bridge.PageStateBridgeHandler
import bridge.StatusBridgeHandler
import com.dub.app.centralaz.R
import communicate.CommunicateRepository
import app.content.AppLinkHandler
import content.CompositeContentNavigation
import content.ConnectivityMonitor
import content.ContentDownloader
import content.ContentNavigation
import content.ContentPipeline
import app.content.ContentPipelineController
import content.ContentRequest
import content.ContentRequestHandlerAndJavascriptPostInterceptInterface
import app.content.ContentRequestRunner
import content.JavascriptPostInterceptInterface
import content.LoginHandler
import content.MainContentCoordinator
import cookies.clearCookieStores
import device.DeviceHeaders
import device.DeviceHeadersInterceptor
import device.DeviceMetadataRepository
import device.DeviceStore
import device.DeviceStoreHolder
import device.DeviceStoreImpl
import download.DownloadNotifications
import download.DownloadStorage
import handlers.CompositeContentRequestHandler
import interceptors.CommunicateContentInterceptor
import interceptors.interceptorChain
import javascript.ApplicationJavascriptHandler
import javascript.ContentStackJavascriptHandler
import javascript.DownloadJavascriptHandler
import javascript.LogJavascriptHandler
import javascript.NativeContentJavascriptHandler
import javascript.ResetJavascriptHandler
import keys.KeyManager
import keys.KeyStoreAccess
import kgourl.KgoUrl
import kgourl.KgoUrlFactory
import kgourl.KgoWebUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import activity.ActivityLifecycleMonitor
import activity.EnableLocationServiceRequester
import app.api.LocationSwitchRequest
import lifecycle.ActivityResultEvent
import lifecycle.logLifecycleEvent
import lifecycle.onActivityEvent
import location.DefaultLocationProvider
import location.LocationPermissionRequester
import location.LocationProvider
import location.LocationProviderLocationRepository
import location.LocationRequestConfig
import location.LocationRequestObserver
import login.LoginApiResponseHandler
import login.LoginSession
import login.LoginUrlResolver
import login.SignOutRequest
import login.signOutSites
import app.login.kgo.ExternalLoginContentPresenter
import app.login.kgo.LoginContentRequestHandler
import menu.MenuLinkHandler
import menu.UserMenuPresenter
import messaging.PushTokenProvider
import welbemex.kurogo.application.KurogoApplication
import navigation.BottomNavigation
import network.NetworkStatus
import app.network.networkStatusChanges
import org.json.JSONObject
import plugin.PluginHandler
import plugin.PluginRepository
import plugin.PluginRequest
import preferences.AppPreferences
import preferences.CountDownCallback
import preferences.PreferencesSync
import app.content.ContentHost
import presenter.ContentPresenter
import requesthandlers.ActivityContentRequestHandler
import requesthandlers.ConfigurationContentRequestHandler
import requesthandlers.ContentUiFactory
import requesthandlers.ContentUiProvider
import requesthandlers.DownloadContentRequestHandler
import requesthandlers.IntentContentRequestHandler
import requesthandlers.NativeContentRequestHandler
import requesthandlers.ShareContentRequestHandler
import requesthandlers.TabContentRequestHandler
import requesthandlers.UiContentRequestHandler
import requesthandlers.ViewStateContentRequestHandler
import requesthandlers.WebContentRequestHandler
import resources.AndroidStringResources
import resources.StringResources
import stack.ContentStack
import stack.StackState
import stacks.ContentStackManager
import tabbar.ContentTabViewModel
import tabbar.TabBarAction
import tabbar.TabBarViewModel
import theme.Theme
import timber.log.Timber
import updated.ApiRepository
import updated.ApiRequestRunner
import updated.ApiResponseStore
import updated.AppLockConfig
import updated.AuthenticationStates
import updated.LocationRequest
import app.binding.ContentViewModel
import app.binding.ScreenViewModel
import app.binding.NavigationMenuViewModel
import app.binding.TabbedContentViewModel
import java.util.concurrent.atomic.AtomicInteger
import app.toolbar.ToolbarViewModel
import app.theme.ToolbarTheme
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.flowOf
import app.api.SessionStore
import app.login.LoginRequestState
import app.diagnostics.DeviceInformation
import app.content.WebContentRequest
import app.api.LoginState
import app.site.SiteRequestRepository
import app.api.ContentRequestState
import app.dependencies.GetActivityReference
import app.urlhandler.StartDownloadReference
import app.urlhandler.NativeActivityProvider
import app.urlhandler.PluginActivityProvider
import app.urlhandler.ResetServerReference
import app.ui.SnackbarHelper
import kotlinx.coroutines.flow.emptyFlow
import lifecycle.ForegroundState
import plugin.PluginUri
import tabbar.selectTab
import tabbar.selectedIndex
import tabbar.tabs

/**
 * Takes the application so it can register activity lifecycle callbacks and build application-wide
 * providers. Nothing here is scoped to an activity, so every flow launched here lives in
 * GlobalScope, and this class never cancels any of them.
 */
class EntryPointDependenciesImpl(application: KurogoApplication) : EntryPointDependencies {

    /**
     * Reuses the process-wide DeviceStore if one is already published, and otherwise creates and
     * publishes one under DeviceStoreHolder.lock. A second instance of this class therefore shares
     * the same store rather than making its own.
     */
    val deviceStore: DeviceStore = synchronized(DeviceStoreHolder.lock) {
        DeviceStoreHolder.instance ?: DeviceStoreImpl().also { DeviceStoreHolder.instance = it }
    }

    init {
        // Runs during construction, right after deviceStore is set. The header lambda reads
        // context and deviceMetadataRepository only when it is invoked, not here, and context is
        // assigned further down in declaration order.
        ApiClient.headersInterceptor = DeviceHeadersInterceptor(
            { DeviceHeaders.create(context, deviceMetadataRepository) },
            deviceStore
        )
    }

    /**
     * The application context rather than an activity, because this graph outlives any single
     * activity.
     */
    val context: Context = application.applicationContext

    /**
     * The monitor is created and registered with the application on first access. The init block
     * below touches it, so registration happens while the instance is being built.
     */
    val activityLifecycleMonitor: ActivityLifecycleMonitor by lazy { ActivityLifecycleMonitor().also(application::registerActivityLifecycleCallbacks) }

    @JvmField
    val coroutineScope = GlobalScope

    init {
        // Forces the monitor, and with it its registration, now. Every foreground event is then
        // passed to onActivityEvent with one ForegroundState that persists across events.
        val monitor = activityLifecycleMonitor
        val activityHolder = ForegroundState(monitor)
        monitor.foregroundEvents
            .onEach { event -> onActivityEvent(activityHolder, event) }
            .launchIn(coroutineScope)
    }

    val stringResources: StringResources by lazy {
        AndroidStringResources(context.resources)
    }

    /**
     * The unbounded extra buffer keeps a subscriber that is slow to collect from making emitters
     * wait. There is no replay, so results emitted while nothing collects are dropped.
     */
    override val activityResults = MutableSharedFlow<ActivityResultEvent>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * The host reaches the activity through the monitor's getActivity instead of a stored activity
     * reference, so the activity is looked up again each time it is needed.
     */
    override val contentHost: ContentHost by lazy { ContentHost(coroutineScope, GetActivityReference(1, activityLifecycleMonitor, ActivityLifecycleMonitor::class.java, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)) }

    val pendingEvents = MutableSharedFlow<Unit>()

    val locationProvider: LocationProvider by lazy {
        // Each location-switch request builds a new LocationSwitchDialogAction and invokes it at
        // once. Permission answers arrive through activityResults, and the current activity comes
        // from the monitor.
        DefaultLocationProvider(
            { request: LocationSwitchRequest -> LocationSwitchDialogAction(this, request)() },
            LocationPermissionRequester(context, activityLifecycleMonitor, activityResults),
            activityLifecycleMonitor::getActivity
        )
    }

    val appConfiguration: AppConfiguration by lazy {
        // Combines this package's manifest meta-data with a private preferences file. The
        // meta-data bundle may be null when the manifest declares none, and it is passed on
        // unchanged.
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
        val sharedPreferences = context.getSharedPreferences("app_configuration", Context.MODE_PRIVATE)
        AppConfiguration(metaData, sharedPreferences)
    }

    val pushTokenProvider: PushTokenProvider by lazy {
        // The application is supplied lazily, and the second supplier always yields null.
        PushTokenProvider({ application }, { null })
    }

    /**
     * Starts as null; it is the site id that PreferencesSync is built with.
     */
    val currentSiteId = MutableStateFlow<String?>(null)

    /**
     * replay = 1 keeps the latest state. The ContentRequestState("start") that startContent emits
     * therefore still reaches a collector that subscribes afterwards.
     */
    val sessionEvents = MutableSharedFlow<ContentRequestState>(replay = 1)

    /**
     * There is no buffer, so the page-state bridge's emit waits for every current subscriber. With
     * no subscriber at all, the value is simply dropped.
     */
    val pageStateChanges = MutableSharedFlow<KgoUrl>()

    /**
     * One instance is shared by the API repository, the app-switch content handler and the content
     * coordinator. Its requests drive ClearAppConfigAction in an init block further down.
     */
    val siteRequestRepository = SiteRequestRepository()

    /** The login workflow's states, for the API. */
    val loginStates = MutableSharedFlow<LoginState>(replay = 1)

    /**
     * Looks up the current activity each time it shows an alert, so it holds no activity
     * reference.
     */
    private val alertPresenter: AlertPresenter by lazy {
        AlertPresenter(stringResources, activityLifecycleMonitor::getActivity)
    }

    /**
     * Touching this builds the lazy members it receives, such as apiRequestRunner,
     * locationProvider and alertPresenter. The function references are stored, and they run only
     * when the repository calls them. Each call of the SessionStore supplier makes a new store
     * over the same apiResponseStore. The last supplier prefers the push token and falls back to
     * the device id when the token is null.
     */
    val apiRepository: ApiRepository by lazy {
        ApiRepository(
            context,
            coroutineScope,
            stringResources,
            apiRequestRunner,
            locationProvider,
            siteRequestRepository,
            loginStates,
            sessionEvents,
            pageStateChanges,
            ::createLocationRepository,
            alertPresenter,
            { SessionStore(apiResponseStore) },
            ::requireInternetConnectionWithMessage,
            { pushTokenProvider.getToken() ?: deviceStore.deviceId }
        )
            // Each reply's page headers: changed hashes load their replies again, the unread count badges.
            .apply { apiClient.onHeaders = { headers -> HeaderMapUpdateHandler(this@EntryPointDependenciesImpl).invoke(headers); readUnreadCount(headers) } }
    }

    val apiResponseStore: ApiResponseStore by lazy {
        // Gets a supplier for the global preferences rather than a preferences object.
        // loadAppContentAfterSignOut edits the same preferences through store.preferences().
        ApiResponseStore { AppPreferences.getGlobalPreferences() }
    }

    val themeFlow: Flow<Theme?> by lazy {
        // Yields null whenever the site config is null or has no theme. Consumers that need a
        // theme apply filterNotNull, and each collector subscribes to siteConfig separately.
        apiRepository.siteConfig.map { it?.siteTheme }
    }

    val tabBarViewModel: TabBarViewModel by lazy {
        // Reading isTabBarHidden here creates that lazy flow if nothing has created it yet.
        TabBarViewModel(BottomNavigationFlow(themeFlow), isTabBarHidden)
    }

    val contentTabViewModel: ContentTabViewModel by lazy {
        ContentTabViewModel(tabBarViewModel)
    }

    val navigationMenuViewModel: NavigationMenuViewModel by lazy {
        // Menus that are still null are skipped, and the theme's colors may be null. A tapped URL
        // goes through showUrlFromMenu into the current tab's pipeline.
        NavigationMenuViewModel(
            apiRepository.navigationMenu.filterNotNull().map { it.menu },
            themeFlow.map { it?.colors },
            { url: KgoWebUrl -> showUrlFromMenu(url) }
        )
    }

    val tabbedContentViewModel: TabbedContentViewModel by lazy {
        TabbedContentViewModel(themeFlow)
    }

    override val screenViewModel: ScreenViewModel by lazy { ScreenViewModel() }

    /**
     * One queue is shared by ApiRequestRunner and ContentRequestRunner.
     */
    val apiRequestQueue: ApiRequestQueue by lazy { ApiRequestQueue() }

    val apiRequestRunner: ApiRequestRunner by lazy {
        ApiRequestRunner(apiRequestQueue)
    }

    val downloadNotifications: DownloadNotifications by lazy {
        DownloadNotifications(context)
    }

    val downloadStorage: DownloadStorage by lazy {
        // Storage gets localized text through stringResources.getString.
        DownloadStorage(context, stringResources::getString)
    }

    val contentDownloader: ContentDownloader by lazy {
        // The snackbar helper looks up the bottom navigation view in whichever activity is current
        // when it is asked. It gets null when there is no current activity.
        ContentDownloader(context, coroutineScope, downloadNotifications, downloadStorage, SnackbarHelper { activityLifecycleMonitor.getCurrentActivity()?.findViewById(R.id.bottom_navigation) })
    }

    /** Opens a URL outside the app, from the current activity (SiteCallbackTask on the content host). */
    val urlOpener: OpenUrlReference by lazy {
        OpenUrlReference(1, contentHost, ContentHost::class.java, "openUrl", "openUrl(Ljava/lang/String;)V", 0)
    }

    // Network status of the current activity; a change is only passed on after it held for a second.
    val networkStatus: Flow<NetworkStatus> = channelFlow {
        // getActivity runs once per collection. The statuses therefore follow the activity that
        // was current when collection began, and each collector gets its own channel.
        val activity = activityLifecycleMonitor.getActivity()
        // collectLatest cancels the pending delay when a newer status arrives. For example,
        // offline at 0 ms and online at 400 ms sends only online, at about 1400 ms.
        activity.networkStatusChanges().collectLatest { status ->
            delay(1000L)
            send(status)
        }
    }

    override val connectivityMonitor: ConnectivityMonitor by lazy {
        // Collection runs on the main dispatcher inside the global scope.
        ConnectivityMonitor(networkStatus, stringResources, coroutineScope + Dispatchers.Main)
    }

    /**
     * Handed to ContentViewModel. With no replay or buffer, an emit reaches only collectors that
     * are subscribed at that moment, and the same holds for updatedContentMessageRequests below.
     */
    val cachedPageUpdates = MutableSharedFlow<Unit>()

    val updatedContentMessageRequests = MutableSharedFlow<Unit>()

    /**
     * The two stack managers differ only in the isLoginStack flag passed to the handler factory.
     * Each tab of a manager gets its own content stack.
     */
    val contentStackManager: ContentStackManager by lazy {
        ContentStackManager(
            coroutineScope,
            ::createContentStack,
            { contentStack: ContentStack, onWebContentRequest: (WebContentRequest) -> Unit ->
                createContentRequestHandlerAndJavascriptPostInterceptInterface(contentStack, onWebContentRequest, false)
            },
        )
    }

    /**
     * Identical to contentStackManager except that its handlers are built with isLoginStack true,
     * which LoginContentRequestHandler receives.
     */
    val loginStackManager: ContentStackManager by lazy {
        ContentStackManager(
            coroutineScope,
            ::createContentStack,
            { contentStack: ContentStack, onWebContentRequest: (WebContentRequest) -> Unit ->
                createContentRequestHandlerAndJavascriptPostInterceptInterface(contentStack, onWebContentRequest, true)
            },
        )
    }

    val contentPipeline: ContentPipeline by lazy {
        // The pipeline sits over the main stack manager only. Login and modal content are shown by
        // the two ContentPresenters instead.
        ContentPipeline(coroutineScope, contentStackManager)
    }

    val bottomNavigation: BottomNavigation by lazy {
        // The bottom navigation view is found by id in whichever activity the monitor returns.
        BottomNavigation(activityLifecycleMonitor::getActivity, R.id.bottom_navigation)
    }

    /** Waits for the tab [index] to be selected, for the content pages. */
    private val awaitTabBlock: suspend (Int) -> Unit = { index -> awaitTab(index) }

    /** The JavaScript post-intercept helper every page's JavaScript helper shares. */
    @JvmField val javaScriptHelper = JavascriptPostInterceptInterface()

    val contentViewModel: ContentViewModel by lazy {
        // CreateJavaScriptBridgeFactory receives the whole graph, so bridge creation can reach any
        // member lazily, when it is needed.
        ContentViewModel(
            coroutineScope,
            stringResources,
            activityLifecycleMonitor,
            activityResults,
            bottomNavigation,
            themeFlow,
            cachedPageUpdates,
            updatedContentMessageRequests,
            urlOpener,
            CreateJavaScriptBridgeFactory(this),
            awaitTabBlock as Function2<Any?, Any?, Any?>,
            activityLifecycleMonitor.lifecycleEvents
        )
    }

    val communicateRepository: CommunicateRepository by lazy {
        // Reads the communicate requests that the API repository emits as a read-only shared flow,
        // and fetches each one with the API client's communicateGetRequest.
        val communicateRequests = apiRepository.communicateRequests.asSharedFlow()
        val client = ApiClient.client
        CommunicateRepository(communicateRequests, client::communicateGetRequest)
    }

    val contentRequestInterceptor: suspend (WebContentRequest) -> Boolean by lazy {
        // The chain starts with a link that always answers false, followed by the communicate
        // interceptor.
        interceptorChain(
            { _: WebContentRequest -> false },
            CommunicateContentInterceptor(communicateRepository, stringResources)
        )
    }

    val contentRequestRunner: ContentRequestRunner by lazy {
        // Shares apiRequestQueue with the API runner. It shows content through contentViewModel
        // and starts downloads through contentDownloader.
        ContentRequestRunner(
            coroutineScope,
            stringResources,
            apiRequestQueue,
            bottomNavigation,
            contentViewModel,
            alertPresenter,
            contentDownloader::startDownload,
            contentRequestInterceptor
        )
    }

    val contentPipelineController: ContentPipelineController by lazy {
        // toolbarViewModel is passed as a supplier, so creating the controller does not build it.
        // It is built only when the controller asks for it. mainStackState is lazy, so its
        // declaration below this block does not matter.
        ContentPipelineController(
            coroutineScope,
            contentPipeline.pipelineStateFlow,
            tabbedContentViewModel,
            { toolbarViewModel },
            connectivityMonitor.refreshRequests,
            activityLifecycleMonitor,
            contentRequestRunner,
            alertPresenter,
            mainStackState
        )
    }

    /**
     * The state of the main pipeline's stack. The modal and login presenters share modalStackState
     * instead.
     */
    val mainStackState: StackState by lazy { StackState(coroutineScope) }

    /** The screen's toolbar: the site's navbar colours, the menu's drawer action, shown as the site asks. */
    val toolbarViewModel: ToolbarViewModel by lazy {
        ToolbarViewModel(
            themeFlow.filterNotNull().map { ToolbarTheme(it.navbar.backgroundColor, it.navbar.textColor, it.navbar.textColor) },
            navigationMenuViewModel.drawerNavigation.asFlow().filterNotNull(),
            toolbarImage,
            app.content.ToolbarVisibilityFlow(apiRepository.siteConfig)
        ).apply {
            // The site's setting, as a hide flag, sets menuOpen, from which the binder shows the toolbar's container.
            @Suppress("UNCHECKED_CAST")
            visibleFlow.map { !it }.onEach(app.content.ToolbarVisibilityCoroutine(this, null) as suspend (Boolean) -> Unit).launchIn(coroutineScope)
        }
    }

    /** The site configuration's toolbar image: the first of its image links (its navbar image). */
    @Suppress("UNCHECKED_CAST")
    private val toolbarImage: Flow<KgoWebUrl?> get() = apiRepository.siteConfig.filterNotNull().let { config ->
        val links = combine(config, config.map { it.navbarImage }, app.content.ToolbarUrlsCoroutine(3, null) as suspend (app.api.NetworkState, String?) -> List<KgoWebUrl?>)
        // This is a getter, not a lazy value, so every read builds new combined flows. flowOf(0)
        // supplies one fixed value, so the result changes only when links emits.
        combine(flowOf(0), links, app.content.ToolbarImageCoroutine(3, null) as suspend (Int, List<KgoWebUrl?>) -> KgoWebUrl?)
    }

    /**
     * Shared by both ContentPresenters, modal and login.
     */
    val modalStackState: StackState by lazy { StackState(coroutineScope) }

    override val contentNavigation: ContentNavigation by lazy {
        // Puts the controller and the pipeline, in that order, behind one ContentNavigation.
        CompositeContentNavigation(arrayOf(contentPipelineController, contentPipeline))
    }

    override val pluginRepository: PluginRepository by lazy { PluginRepository(coroutineScope) }

    override val appLinkHandler: AppLinkHandler by lazy {
        // isInitialized emits booleans; only true values pass, each mapped to Unit as a ready
        // signal. Touching contentCoordinator here builds it together with all of its
        // dependencies.
        val contentReady = contentCoordinator.isInitialized
        AppLinkHandler(
            coroutineScope,
            apiRepository.contentResponse,
            apiRepository.loginState.map { LoginRequestState.of(it.status) },
            contentReady.filter { it }.map { },
            ::requestSwitchTab
        )
    }

    override val deviceMetadataRepository: DeviceMetadataRepository by lazy {
        val tokenProvider: suspend () -> String? = { pushTokenProvider.getToken() }
        // The same manifest meta-data as appConfiguration, fetched again here instead of shared.
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
        DeviceMetadataRepository(tokenProvider, metaData)
    }

    val userMenuPresenter: UserMenuPresenter by lazy {
        // Taking this reference builds menuLinkHandler, which in turn builds both presenters.
        val onClickMenuLink = menuLinkHandler::onClickMenuLink
        UserMenuPresenter(
            coroutineScope,
            stringResources,
            activityLifecycleMonitor::getActivity,
            onClickMenuLink,
            { url: KgoWebUrl -> showUrlFromMenu(url) },
            { request: ContentRequest -> modalContentPresenter.show(request) }
        )
    }

    val menuLinkHandler: MenuLinkHandler by lazy {
        // Gets three targets: the modal presenter's show, the login presenter's show, and the
        // pipeline's add-at-current-index.
        MenuLinkHandler(
            modalContentPresenter::show,
            loginContentPresenter::show,
            contentPipeline::addContentRequestToPipelineAtCurrentIndex
        )
    }

    /** Finishes a login handed back to the app (the login handlers' LoginParamsHandler). */
    val linkHandler: loginparams.LoginParamsHandler by lazy {
        // Reloads the API repository and publishes each login state on loginStates, which replays
        // the latest state to later subscribers.
        login.LoginRequest(coroutineScope, apiRepository::reload) { loginStates.tryEmit(it) }
    }

    /**
     * Starts with the tab bar shown (false). The message handlers read its current value.
     */
    override val isTabBarHidden: MutableStateFlow<Boolean> by lazy { MutableStateFlow(false) }

    val pluginRequests = MutableSharedFlow<PluginRequest>()

    val loginUrlResolver: LoginUrlResolver by lazy {
        // The resolver reads appConfiguration through a supplier, so building the resolver does
        // not build appConfiguration.
        LoginUrlResolver { appConfiguration }
    }

    val modalContentPresenter: ContentPresenter by lazy {
        // The two presenters differ only in their stack manager: this one uses the main stack and
        // the next uses the login stack. Both share modalStackState and contentRequestRunner.
        ContentPresenter(
            coroutineScope,
            contentHost,
            apiRepository.siteConfig,
            alertPresenter,
            activityLifecycleMonitor::getActivity,
            contentStackManager,
            contentRequestRunner,
            modalStackState
        )
    }

    val loginContentPresenter: ContentPresenter by lazy {
        // Shows login content on loginStackManager's stacks. redirectToLogin and the menu link
        // handler reach it.
        ContentPresenter(
            coroutineScope,
            contentHost,
            apiRepository.siteConfig,
            alertPresenter,
            activityLifecycleMonitor::getActivity,
            loginStackManager,
            contentRequestRunner,
            modalStackState
        )
    }

    /**
     * Runs during construction, so apiRepository and modalContentPresenter are built right away
     * along with everything they use. Every lazy reached from here must be declared above this
     * block, because a delegate declared below it is still null at this point.
     */
    init {
        LocationRequestObserver(
            apiRepository.locationRequests,
            activityLifecycleMonitor::getActivity,
            modalContentPresenter::show,
            { request: LocationRequest ->
                coroutineScope.launch { apiRepository.onLocationRequest(request) }
            }
        )
    }

    val externalLoginContentPresenter: ExternalLoginContentPresenter by lazy {
        // loginReferrer is passed as a property reference, so every read resolves the login URL
        // anew.
        ExternalLoginContentPresenter(
            coroutineScope,
            activityLifecycleMonitor,
            ::loginReferrer,
            apiRepository.authentication,
            activityResults,
            ::requireInternetConnectionWithMessage as (kotlin.coroutines.Continuation<Unit>) -> Any?
        )
    }

    val loginResponseHandler: LoginApiResponseHandler by lazy {
        // The global preferences are read once, when the handler is built.
        val preferences = AppPreferences.getGlobalPreferences()
        LoginApiResponseHandler(context, coroutineScope, preferences, activityLifecycleMonitor::getActivity)
    }

    internal val contentCoordinator: MainContentCoordinator by lazy {
        val loginState = apiRepository.loginState
        val results = activityResults.asSharedFlow()
        val appConfig = apiRepository.appConfig
        // The login handler draws on the login state, activity results and the current hello, and
        // it makes new keys through keyManager. Login API responses go to loginResponseHandler.
        // Its event callback only writes the event to the debug log.
        val loginHandler = LoginHandler(
            loginState,
            results,
            apiRepository::currentHello,
            loginUrlResolver,
            keyManager::generateNewKey,
            loginResponseHandler::onLoginApiResponse,
            { DeviceInformation(deviceStore.deviceId, null) },
            { event: Any, _: Boolean -> Timber.d("login: %s", event) },
            KgoUrlFactory::create
        )
        // The last argument emits the current tab state whenever a menu update or a tab state
        // arrives. flowOf(TabBarAction.Initial) lets the first non-null tab state through without
        // waiting for a menu update. For example, if a tab state arrives before any menu update,
        // combine already holds Initial, so the state is emitted at once.
        MainContentCoordinator(
            coroutineScope,
            apiRepository,
            contentPipeline,
            contentPipelineController,
            loginHandler,
            modalContentPresenter,
            loginContentPresenter,
            siteRequestRepository,
            themeFlow.filterNotNull(),
            userMenuPresenter,
            screenViewModel,
            tabbedContentViewModel,
            tabBarViewModel,
            contentTabViewModel,
            navigationMenuViewModel,
            combine(
                merge(flowOf(TabBarAction.Initial), apiRepository.menuUpdates.filterNotNull()),
                apiRepository.tabState.filterNotNull()
            ) { _, tabState -> tabState }
        )
    }

    val appLock: AppLock by lazy { DefaultAppLock() }

    private val pluginHandler: PluginHandler by lazy {
        // Plugin results become content requests added at the current tab's index, using the
        // current activity where the handler needs one.
        PluginHandler(
            coroutineScope,
            { request: ContentRequest -> contentPipeline.addContentRequestToPipelineAtCurrentIndex(request) },
            { activityLifecycleMonitor.getActivity() }
        )
    }

    /**
     * Generates the new keys for login and is handed to the app lock controller.
     */
    val keyManager: KeyManager by lazy { KeyManager(KeyStoreAccess(context)) }

    private val preferencesSync: PreferencesSync by lazy {
        // Its callback reloads the API repository.
        PreferencesSync(currentSiteId, { apiRepository.reload() })
    }

    init {
        // These global callbacks are set during construction. Later API responses can then
        // redirect to login, trigger a reload after sign-out, show messages and open URLs through
        // this graph.
        val callbacks = ApiClient.callbacks
        callbacks.redirectToLogin = ::redirectToLogin
        callbacks.onSignedOut = { loadAppContentAfterSignOut() }
        callbacks.messageHandlers = MessageHandlers(
            { message: String -> alertPresenter.show(message) },
            { isTabBarHidden.value }
        )
        callbacks.onOpenUrl = { url: KgoWebUrl -> showUrlFromMenu(url) }
        // Builds pluginHandler and pluginRepository now. Results are collected in the handler's
        // own scope, not in coroutineScope.
        val handler = pluginHandler
        val pluginResults = pluginRepository.pluginResults
        pluginResults
            .onEach { result -> handler.handle(result) }
            .launchIn(handler.coroutineScope)
    }

    /**
     * Passed to the API repository as a factory. Each call makes a new repository over the one
     * shared location provider.
     */
    private fun createLocationRepository(
        config: LocationRequestConfig,
        intervalMillis: Long,
    ): LocationProviderLocationRepository =
        LocationProviderLocationRepository(locationProvider, config, intervalMillis)

    private suspend fun requireInternetConnectionWithMessage() {
        // Suspends until connected, showing the "not connected" dialog meanwhile.
        InternetConnectionDialogAction(this)()
    }

    /**
     * A stack keeps the login flag and the optional id it is created with; a null id is passed
     * through unchanged.
     */
    private fun createContentStack(isLoginStack: Boolean, stackId: String?): ContentStack =
        ContentStack(isLoginStack, stackId)

    /**
     * The URL falls back to an empty string when the request's kgoUrl has no url. The login
     * presenter is shown only after the handler has run.
     */
    private fun redirectToLogin(redirect: LoginRedirect) {
        // A login under way, for the login workflow.
        LoginUrlHandler(this).invoke(redirect.request.kgoUrl.url ?: "", null)
        loginContentPresenter.show(redirect.request)
    }

    /**
     * A URL with no path gets request params built from an empty string. The request is tagged
     * with MENU origin and added to whichever tab is current.
     */
    private fun showUrlFromMenu(url: KgoWebUrl) {
        val path = url.path ?: ""
        val params = RequestParams(path)
        val request = WebContentRequest(url, params, null, WebContentRequest.Origin.MENU, null, 0)
        contentPipeline.addContentRequestToPipelineAtCurrentIndex(request)
    }

    /**
     * Turns the request's params back into a URL and hands it to the plugin repository as a plugin
     * URI. Results come back through pluginResults, which an init block collects.
     */
    private suspend fun requestNativeContentFromPlugin(request: WebContentRequest) {
        pluginRepository.request(PluginRequest(PluginUri(request.requestParams.toUrl())))
    }

    // Waits until the tab bar reports the given tab, then gives the switch a moment to settle.
    private suspend fun awaitTab(index: Int) {
        waitForTabChange(this, index)
    }

    /**
     * Runs on a new coroutine, so callers do not suspend. With an index, it selects that tab and
     * waits until the tab bar reports it, so the request lands in the new tab and not the old one.
     * With a null index, the request is added to the current tab at once.
     */
    private fun requestSwitchTab(index: Int?, request: ContentRequest) {
        coroutineScope.launch {
            if (index != null) {
                tabBarViewModel.selectTab(index)
                awaitTab(index)
            }
            contentPipeline.addContentRequestToPipelineAtCurrentIndex(request)
        }
    }

    /**
     * Signs out of every listed site inside a child coroutineScope, so this returns only after all
     * work that signOutSites launched has finished.
     */
    private suspend fun signOutAppLock(siteIds: List<String>) {
        val signOutRequest = SignOutRequest()
        val responses = LinkedHashMap<String, String>()
        kotlinx.coroutines.coroutineScope {
            signOutSites(siteIds, signOutRequest, responses)
        }
    }

    // Drops the cached API responses and makes the app load its content again.
    private fun loadAppContentAfterSignOut() {
        val store = apiResponseStore
        val keys = arrayOf(
            "generalApiResponseKey",
            "helloResponseJson",
            "menusResponseJson",
            "messagingRegistrationResponseJson",
            "siteConfigResponseJson",
            "sitesResponseJson",
            "locateSiteResponseJson"
        )
        // One editor removes all seven cached responses, and apply commits them in memory at once
        // and writes to disk in the background.
        val editor = store.preferences().edit()
        // The bound is fixed at 7, the length of keys, so adding a key requires changing the bound
        // as well.
        for (i in 0 until 7) {
            editor.remove(keys[i])
        }
        editor.apply()
        val repository = apiRepository
        // The general response is cleared before reloadRequired is set, so anything reacting to the
        // reload flag does not see the old response.
        repository.generalApiResponse.value = null
        repository.reloadRequired.value = true
    }

    /** Shows the site's content messages (splash, then its tabs) and asks the server for the site. */
    override fun startContent() {
        // Passing toolbarViewModel builds it here if nothing has yet. The "start" state then goes
        // out with replay, so a collector that subscribes later still sees it.
        contentCoordinator.start(toolbarViewModel)
        sessionEvents.tryEmit(ContentRequestState("start"))
    }

    override fun observeActivityLifecycle() {
        val monitor = activityLifecycleMonitor
        // Logs every lifecycle event for the life of the process. Calling this twice starts a
        // second collector, so each event is logged twice.
        monitor.lifecycleEvents
            .onEach { event -> logLifecycleEvent(event) }
            .launchIn(coroutineScope)
    }

    override fun initAppLockComponents() {
        val appLockConfig = apiRepository.appConfig.asSharedFlow().map { it.appLock }
        // With no config, the result is null. When the authentication belongs to the locked site,
        // logged in marks the config authenticated, logged out or failed marks it not, and any
        // other state leaves it unchanged. Authentication for another site leaves it unchanged
        // too. For example, a config for site A with A logged in gives withAuthenticated(config,
        // true), while B logged in gives config.
        val authentication = combine(appLockConfig, apiRepository.authentication) { config, authenticationState ->
            if (config == null) {
                null
            } else if (config.siteId == authenticationState?.siteId) {
                when {
                    authenticationState != null && AuthenticationStates.isLoggedIn(authenticationState) ->
                        AppLockConfig.withAuthenticated(config, true)
                    authenticationState != null && AuthenticationStates.isLoggedOut(authenticationState) ->
                        AppLockConfig.withAuthenticated(config, false)
                    authenticationState != null && AuthenticationStates.isFailed(authenticationState) ->
                        AppLockConfig.withAuthenticated(config, false)
                    else -> config
                }
            } else {
                config
            }
        }
        // The controller is built for its effects and not kept. Sign-out and the reload after
        // sign-out are handed over as function references.
        AppLockController(
            context,
            coroutineScope,
            appLock,
            activityLifecycleMonitor,
            keyManager,
            authentication,
            ::signOutAppLock,
            ::loadAppContentAfterSignOut
        )
        // Also built only for its effects, over the same appLock instance as the controller.
        AppLockLifecycleObserver(coroutineScope, activityLifecycleMonitor, appLock)
    }

    /**
     * Resolved on each read, never cached.
     */
    override val loginReferrer: KgoUrl
        get() = loginUrlResolver.getLoginUrl()

    override fun observeDeviceMetadata() {
        val monitor = activityLifecycleMonitor
        val repository = deviceMetadataRepository
        // A new mutex is made for each call of this method. Every resumed activity triggers one
        // metadata refresh under it.
        val mutex = Mutex()
        monitor.resumedActivities
            .onEach { mutex.withLock { repository.refresh() } }
            .launchIn(coroutineScope)
    }

    override fun configureLoginSession() {
        val preferencesProvider = AppPreferences::getGlobalPreferences
        val appLockProvider = { appLock }
        // Publishes the global scope and suppliers to the static LoginSession. appLock is read
        // through a supplier, so it is built only when asked for.
        LoginSession.isConfigured = true
        LoginSession.coroutineScope = coroutineScope
        LoginSession.preferencesProvider = preferencesProvider
        LoginSession.appLockProvider = appLockProvider
    }

    fun createContentRequestHandlerAndJavascriptPostInterceptInterface(
        contentStack: ContentStack,
        onWebContentRequest: (WebContentRequest) -> Unit,
        isLoginStack: Boolean,
    ): ContentRequestHandlerAndJavascriptPostInterceptInterface {
        // A new interface for each stack, distinct from the shared javaScriptHelper field. It is
        // used by this stack's JavaScript handler and returned along with the handlers.
        val javascriptPostInterceptInterface = JavascriptPostInterceptInterface()
        val scope = coroutineScope
        val linkHandler = linkHandler
        val appConfiguration = appConfiguration
        val viewState = apiRepository.viewState
        val monitor = activityLifecycleMonitor
        val downloader = contentDownloader
        // A factory, not an instance: each call makes a new ContentStackJavascriptHandler over the
        // same stack and interface.
        val contentStackHandler = { ContentStackJavascriptHandler(contentStack, javascriptPostInterceptInterface) }
        val primaryColor = themeFlow.map { it?.primaryColor }
        val nativeContentRequest: suspend (WebContentRequest) -> Unit = ::requestNativeContentFromPlugin
        val loginReferrerProperty = ::loginReferrer
        val contentUiFactory = ContentUiFactory(
            scope,
            context,
            linkHandler,
            appConfiguration,
            viewState,
            monitor,
            downloader,
            contentStackHandler,
            onWebContentRequest,
            primaryColor,
            nativeContentRequest,
            loginReferrerProperty
        )
        val externalLoginPresenter = externalLoginContentPresenter
        val internalLoginPresenter = loginContentPresenter
        // Position of the tab with the given id, or null when there is no such tab.
        val tabIndexOf: (String) -> Int? = { tabId ->
            val tabs = tabBarViewModel.tabs.value
            val index = (tabs ?: emptyList()).indexOfFirst { it.tabId == tabId }
            if (index < 0) null else index
        }
        // Works together with tabIndexOf. With tabs [news, events], the id events gives 1, and
        // switchTab(1, request) selects tab 1 and waits before adding the request. An unknown id
        // gives null, so the request goes to the current tab.
        val switchTab: (Int?, ContentRequest) -> Unit = ::requestSwitchTab
        // The same activity handler appears twice: in uiHandlers, next to a freshly made stack
        // JavaScript handler, and near the end of contentHandlers.
        val activityHandler = ActivityContentRequestHandler(scope, monitor::getActivity, primaryColor)
        val uiHandlers = CompositeContentRequestHandler(listOf(activityHandler, contentStackHandler()))
        val contentHandlers = arrayListOf(
            TabContentRequestHandler(contentStack, tabIndexOf, switchTab),
            ConfigurationContentRequestHandler(appConfiguration, scope),
            ViewStateContentRequestHandler(appConfiguration, viewState, scope),
            IntentContentRequestHandler(context),
            app.contentrequest.AppSwitchKgoUrlContentRequestHandler(siteRequestRepository, scope),
            UiContentRequestHandler(uiHandlers, ContentUiProvider(contentUiFactory)),
            LoginContentRequestHandler(
                context,
                scope,
                contentStackHandler,
                internalLoginPresenter,
                isLoginStack,
                linkHandler,
                externalLoginPresenter,
                contentUiFactory.createBiometricAuthenticationChallengeUi,
                primaryColor,
                loginReferrerProperty
            ),
            ShareContentRequestHandler(context),
            DownloadContentRequestHandler(downloader::startDownload),
            activityHandler,
            WebContentRequestHandler(onWebContentRequest),
            NativeContentRequestHandler(scope, monitor::getActivity, nativeContentRequest)
        )
        val locationProvider = locationProvider
        val goBack: () -> Unit = { contentNavigation.isSatisfied() }
        val applicationContext = context.applicationContext
        // Clears every stored preference and all cookies, then closes the open dialog.
        val resetApp = {
            val onCleared = { loadAppContentAfterSignOut() }
            AppPreferences.getGlobalPreferences().edit().clear().apply()
            if (AppPreferences.getSitePreferences() != null) {
                AppPreferences.getSitePreferences().edit().clear().apply()
            }
            val siteIds = HashSet<String>()
            if (AppPreferences.siteIdsJson == null) {
                // The site id list is loaded from the stored string only when AppPreferences has
                // none cached.
                AppPreferences.siteIdsJson = AppPreferences.getString("SiteIdsList", null)
            }
            val siteList: JSONObject? = try {
                // A malformed list is logged and replaced by an empty object, and a missing list
                // gives null. Either way, no per-site preferences are cleared.
                if (AppPreferences.siteIdsJson != null) JSONObject(AppPreferences.siteIdsJson) else null
            } catch (e: Exception) {
                val fallback = JSONObject()
                Timber.d("getSiteListAsJSON Exception: $e")
                fallback
            }
            if (siteList != null) {
                siteList.keys().forEach { siteIds.add(it) }
            }
            for (siteId in siteIds) {
                AppPreferences.getPreferencesForSite(siteId)?.edit()?.clear()?.apply()
            }
            val counter = AtomicInteger(2)
            val onCookiesCleared = CountDownCallback(counter, onCleared)
            Timber.i("clearing all cookies - RESET")
            if (ApiClient.cookieLock != null) {
                // Cookie stores are cleared on a new GlobalScope coroutine. The lock is held only
                // while that coroutine is launched, not while it runs.
                synchronized(ApiClient.cookieLock) {
                    GlobalScope.launch { clearCookieStores(onCookiesCleared) }
                }
            }
            ApiClient.clearCookies(context, onCookiesCleared)
            val presenter = modalContentPresenter
            presenter.dialog?.dismiss()
            presenter.dialog = null
        }
        // The JavaScript handlers for this stack cover downloads, native plugin content, the
        // stack's own handler, the bridge calls, reset, logging and application calls. Reset is
        // given the resetApp lambda above.
        val javascriptHandlers = listOf(
            DownloadJavascriptHandler(StartDownloadReference(1, downloader, ContentDownloader::class.java, "startDownload", "startDownload(Lapp/content/WebContentRequest;)Z", 0)),
            NativeContentJavascriptHandler(scope, PluginActivityProvider(1, monitor, ActivityLifecycleMonitor::class.java, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0), nativeContentRequest as Function2<Any?, Any?, Any?>),
            ContentStackJavascriptHandler(contentStack, javascriptPostInterceptInterface),
            CompositeContentRequestHandler(
                listOf(
                    DefaultBridgeHandler(),
                    NavigationBridgeHandler(goBack),
                    StatusBridgeHandler(),
                    PageStateBridgeHandler(scope, pageStateChanges),
                    LocationBridgeHandler(scope, locationProvider, monitor::getActivity)
                )
            ),
            ResetJavascriptHandler(scope, ResetServerReference(resetApp), NativeActivityProvider(1, monitor, ActivityLifecycleMonitor::class.java, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)),
            LogJavascriptHandler(),
            ApplicationJavascriptHandler(applicationContext)
        )
        // The content handlers come first and the JavaScript handlers second, each group as its
        // own composite inside one outer composite.
        val handlers = CompositeContentRequestHandler(
            listOf(
                CompositeContentRequestHandler(contentHandlers),
                CompositeContentRequestHandler(javascriptHandlers)
            )
        )
        // The caller gets the same interface instance that this stack's JavaScript handler writes
        // to.
        return ContentRequestHandlerAndJavascriptPostInterceptInterface(handlers, javascriptPostInterceptInterface)
    }

    /**
     * An app switch is a site request: the old site's configuration, cache and stored responses
     * go (ClearAppConfigAction), and hello is asked for again, so the new site loads.
     */
    init {
        siteRequestRepository.requests
            .onEach { ClearAppConfigAction(this).invoke() }
            .launchIn(coroutineScope)
    }

    /** Requests to turn location services on (LocationSwitchDialogAction); the location services dialog answers each. */
    val locationSwitchRequests = MutableSharedFlow<LocationSwitchRequest>()

    init {
        // Completes each request's answer with the requester's result, collecting on the main
        // dispatcher. This block must stay below locationSwitchRequests, because property
        // initializers and init blocks run in declaration order.
        val requester = EnableLocationServiceRequester(activityResults, activityLifecycleMonitor::getActivity)
        locationSwitchRequests
            .onEach { request -> request.answer.complete(requester.enableLocationService(request.locationManager, request.providerName)) }
            .launchIn(coroutineScope + Dispatchers.Main)
    }

    /** What a tab's stack shows its web requests with: the current tab's pipeline. */
    fun getMenuController(): app.controller.ContentController =
        app.controller.ContentController { contentPipeline.addContentRequestToPipelineAtCurrentIndex(it) }

    companion object {
        /** A tapped menu link, added to the current tab as a menu request (OpenMenuLinkAction). */
        @JvmStatic
        fun openMenuLink(dependencies: EntryPointDependenciesImpl, link: KgoWebUrl) = dependencies.showUrlFromMenu(link)

        /** Waits until the tab bar reports the given tab, then gives the switch a moment to settle. */
        @JvmStatic
        suspend fun waitForTabChange(dependencies: EntryPointDependenciesImpl, index: Int) {
            // selectedIndex is LiveData turned into a flow, which emits its current value first,
            // so an already-selected tab passes at once. For example, after selectTab(2),
            // waitForTabChange(deps, 2) returns about 250 ms after the tab bar reports 2.
            dependencies.tabBarViewModel.selectedIndex.asFlow().filter { it == index }.first()
            delay(250L)
        }
    }
}
