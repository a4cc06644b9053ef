/*
 * Sends the app's hello request, shares one in-flight request among callers for the same path, and
 * publishes each parsed reply into generalApiResponse. That value is written back to the session
 * store and seeds it on the next construction. Hello is sent when something first collects
 * helloResponse, on each newRequests value, on each site request, and whenever reloadRequired
 * turns true. Site config, menus, authentication, the app-lock setting and error messages are all
 * derived from generalApiResponse, mostly as StateFlows started in coroutineScope. An error reply
 * with code 9 is retried once, with location parameters added after waiting for a fix.
 */
package app.api

import updated.AppConfig
import tabbar.TabBarAction
import bottomnavigation.ContentTabSource
import api.HelloResponse
import updated.AppLockConfig
import updated.AuthenticationState
import updated.LocationRequest
import android.content.Context
import app.device.DeviceIdentity
import app.errors.ContentRequestErrorHandler
import link.LinkData
import app.location.LocationProvider
import app.location.LocationResult
import app.location.LocationSession
import app.location.LocationSettings
import app.login.LoginStatus
import app.resources.ResourceProvider
import app.site.SiteRequestRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import java.util.Locale

class ApiSequencer(
    context: Context,
    private val coroutineScope: CoroutineScope,
    private val resourceProvider: ResourceProvider,
    private val apiRequestRunner: ApiRequestRunner,
    private val locationProviderForLocateSite: LocationProvider,
    private val siteRequestRepository: SiteRequestRepository,
    private val loginUrlWithOptionalOverriddenReturnUrl: Flow<LoginState>,
    private val newRequests: Flow<ContentRequestState>,
    private val pageStateChanges: Flow<LinkData>,
    private val locationLookup: (LocationSettings, Long) -> LocationSession,
    private val contentRequestErrorHandler: ContentRequestErrorHandler,
    private val sessionProvider: () -> SessionStore,
    private val clearSessionAction: suspend () -> Unit,
    private val deviceIdProvider: suspend () -> String
) {
    // The request currently in flight; callers asking for the same path share its result.
    var currentRequest: CurrentRequest? = null

    /**
     * Only the application context is kept, so an Activity passed in is not held for the
     * sequencer's lifetime.
     */
    private val appContext = context.applicationContext

    /**
     * Built on first access to apiClient, not at construction.
     */
    private val apiClientLazy by lazy {
        ApiClient(appContext, apiRequestRunner, resourceProvider)
    }

    val apiClient: ApiClient get() = apiClientLazy

    /**
     * sessionProvider is called once. It in fact runs during construction, because the initializer
     * of generalApiResponse below already reads settings.
     */
    private val settingsLazy by lazy { sessionProvider() }

    val settings: SessionStore get() = settingsLazy

    /**
     * Sent with every request as parameters. Because Map plus lets the right side win, location
     * and caller parameters added after these override a key with the same name.
     */
    private val defaultHeaders = mapOf(
        "_kgourl_capabilities" to listOf("tab_bar", "viewinsettings")
    )

    /**
     * Created on first use, which is the first request, location flow or location request, from
     * the provider's settings and timeout.
     */
    private val locationSession by lazy {
        locationLookup(locationProviderForLocateSite.settings, locationProviderForLocateSite.timeoutMillis)
    }

    /**
     * Starts from whatever the store holds under the key. The first init block writes every later
     * value back, null included.
     */
    val generalApiResponse: MutableStateFlow<ApiResponse?> =
        MutableStateFlow(settings.get("generalApiResponseKey") { null } as ApiResponse?)

    /**
     * Passes on only error replies; null and successful responses are dropped.
     */
    val apiErrors = generalApiResponse.map { it as? ApiResponse.Error }.filterNotNull()

    val generalApiResponseState =
        generalApiResponse.stateIn(coroutineScope, SharingStarted.Eagerly, generalApiResponse.value)

    /**
     * Each newRequests value forgets the in-flight request, so the next sendRequest starts a fresh
     * request instead of joining the old one.
     */
    init {
        coroutineScope.launch {
            generalApiResponse.collect { settings.set("generalApiResponseKey", it) }
        }
        coroutineScope.launch {
            newRequests.collect { currentRequest = null }
        }
    }

    val kgoUrls = pageStateChanges.map { it.url }

    /**
     * Cleared when a hello, location or site reply arrives; helloCompleted sets it to the inverse
     * of its readiness.
     */
    val isRefreshing = MutableStateFlow(false)

    /** Told each time hello asks for the device's location (error 9). */
    val locationRequests = MutableSharedFlow<LocationRequest>(extraBufferCapacity = 1)

    /**
     * Sends one hello when first collected. A null reply becomes "" and then false, which runs
     * clearSessionAction, while any non-empty body gives true. The StateFlow reads null until
     * then.
     */
    val helloResponse = channelFlow { send(sendRequest(deviceIdProvider(), emptyMap())) }
        .onEach { isRefreshing.value = false }
        .map { it.orEmpty() }
        .map { it.isNotEmpty() }
        .onEach { loaded -> if (!loaded) clearSessionAction() }
        .shareIn(coroutineScope, SharingStarted.Lazily, 1)
        .toStateFlow()

    /**
     * Gives first the current fix, if one exists, and then the awaited one, each as lat/lon
     * parameters. A failed fix becomes "@" values instead of being dropped.
     */
    private val locationParams = merge<Map<String, List<String>>?>(
        flow { emit(locationSession.currentLocation()?.let { latLongParams(it) }) },
        channelFlow { send(locationSession.awaitLocation()) }
            .filterNotNull()
            .map { latLongParams(it) }
            .filterNotNull()
            .onEach { isRefreshing.value = false }
    ).toStateFlow()

    /**
     * The first latitude string, "@" after a failed fix, or null while no parameters exist.
     */
    val latitude = locationParams.map { it?.get("_kgourl_lat")?.firstOrNull() }

    val longitude = locationParams.map { it?.get("_kgourl_lon")?.firstOrNull() }

    /**
     * Login states are passed on only while no request is in flight; others are dropped, not
     * queued.
     */
    val loginUrl = merge(
        channelFlow { loginUrlWithOptionalOverriddenReturnUrl.collect { send(it) } }
            .filterNotNull()
            .map { state -> state.takeIf { currentRequest == null } }
            .filterNotNull()
            .onEach { yield() }
    ).toStateFlow()

    /**
     * Emits the stored response first. Then, for each new request, it sends hello, publishes the
     * parsed reply and stops refreshing. A null reply publishes nothing.
     */
    val siteResponse = merge<ApiResponse?>(
        flow { emit(generalApiResponse.value) },
        channelFlow { newRequests.collect { send(sendRequest(deviceIdProvider(), emptyMap())) } }
            .filterNotNull()
            .map { json -> resolveAndPublish(json) {}.response }
            .filterNotNull()
            .onEach { isRefreshing.value = false }
    ).toStateFlow(lazily = false)

    /**
     * True when nothing is stored under the response key at the moment a login state arrives; that
     * case also runs clearSessionAction.
     */
    val sessionCleared = merge(
        flow { emit(false) },
        channelFlow { loginUrlWithOptionalOverriddenReturnUrl.collect { send(it) } }
            .filterNotNull()
            .map { settings.get("generalApiResponseKey") { null } == null }
            .filterNotNull()
            .onEach { cleared -> if (cleared) clearSessionAction() }
    ).toStateFlow()

    /**
     * True once hello loaded, a general response exists and no request is in flight. Because this
     * starts eagerly and collects helloResponse, it is what makes the lazily shared hello request
     * run during construction.
     */
    val helloCompleted = merge(
        flow { emit(false) },
        helloResponse.filterNotNull()
            .combine(generalApiResponse) { loaded, response -> loaded && response != null }
            .filterNotNull()
            .map { ready -> ready && currentRequest == null }
            .filterNotNull()
            .onEach { isRefreshing.value = !it }
    ).toStateFlow(lazily = false)

    /**
     * Requests the identifier of each site request and publishes the parsed reply. A null
     * identifier, or one equal to the in-flight path, is skipped. The eager stateIn is what starts
     * this collection; the resulting StateFlow is not kept.
     */
    init {
        siteRequestRepository.requests
            .map { it.siteIdentifier }
            .map { path -> path?.takeIf { it != currentRequest?.path } }
            .map { path -> path?.let { sendRequest(it, emptyMap()) } }
            .filterNotNull()
            // The reply is the hello of the requested site.
            .map { json -> resolveAndPublish(json) {}.response }
            .toStateFlow(lazily = false)
    }

    /**
     * Initial until the first login state arrives.
     */
    val loginStatus = channelFlow { loginUrlWithOptionalOverriddenReturnUrl.collect { send(it.status) } }
        .stateIn(coroutineScope, SharingStarted.Lazily, LoginStatus.Initial)

    /**
     * Null before first collection, then true for any status other than Initial.
     */
    val hasLoginStatus = loginStatus
        .map { it as? LoginStatus.Initial }
        .map { it == null }
        .toStateFlow()

    data class LatLong(val latitude: String, val longitude: String)

    /**
     * Returns the reply body or null. A caller for the path already in flight awaits that
     * request's deferred, so two concurrent calls for "x" make one network request and both get
     * the same string.
     */
    private suspend fun sendRequest(path: String, params: Map<String, List<String>>): String? {
        val pending = currentRequest?.takeIf { it.path == path }
        if (pending != null) {
            return pending.deferred.await()
        }

        val deferred = CompletableDeferred<String?>()
        val helloRequest = CurrentRequest(path, deferred)
        // Registered before the location lookup and the network call, so callers arriving
        // meanwhile join this request.
        currentRequest = helloRequest

        // Only a fix already at hand is used here; nothing is awaited.
        val locationTuple = locationSession.currentLocation()?.let { latLongParams(it) } ?: emptyMap()

        val requestParams = defaultHeaders + locationTuple + params

        var json: String? = null
        try {
            apiClient._sendRequest(path, requestParams)?.let {
                // The device header, when present, updates the shared DeviceIdentity for all later
                // requests.
                val deviceId = it.headers?.get("X-Kurogo-Device")?.firstOrNull()
                if (deviceId != null) {
                    DeviceIdentity.deviceId = deviceId
                }
                json = it.body
            }
        } catch (t: Throwable) {
            // The handler runs in its own coroutine, so this method goes on, json stays null and
            // joined callers receive null.
            coroutineScope.launch {
                contentRequestErrorHandler.handle(t, null)
            }
        }
        when (json) {
            null -> {
                deferred.complete(null)
            }

            else -> {
                // Parsed only to check for code 9; publishing is left to callers, for example
                // through resolveAndPublish.
                val response = apiClient.resolve(json!!) {}.response

                // Error code 9: repeat the request with the device's location.
                if (response is ApiResponse.Error && response.error.code == 9) {
                    // tryEmit never suspends; with no collector, or a full buffer, the request is
                    // dropped.
                    locationRequests.tryEmit(LocationRequest(null, locationProviderForLocateSite.settings.maxAgeMillis))
                    // Waits for a fix and sends once more. Its result, even null or another error,
                    // is handed out as is, with no further retry.
                    val retryJson = doHelloRequestWithLocation(path, params)

                    deferred.complete(retryJson)
                } else {
                    deferred.complete(json)
                }
            }
        }

        // Cleared only after the deferred is complete, so callers that joined meanwhile still get
        // the result; a request for another path started meanwhile keeps its entry.
        if (currentRequest === helloRequest) currentRequest = null
        // The deferred is already complete here, so this returns at once.
        return helloRequest.deferred.await()
    }

    /**
     * Publishes error responses too, so they reach apiErrors and are stored like any other reply.
     */
    private fun resolveAndPublish(json: String, block: (ApiResponse) -> Unit): ParseResult {
        val result = apiClient.resolve(json, block)
        generalApiResponse.value = result.response
        return result
    }

    /**
     * Drops null items but keeps keys and order. For example {"a": [null, "1"], "b": [null]}
     * becomes {"a": ["1"], "b": []}.
     */
    fun filterNullValues(map: Map<String, List<String?>>): LinkedHashMap<String, List<String>> =
        map.mapValuesTo(LinkedHashMap()) { entry ->
            entry.value.filterNotNull()
        }

    /**
     * Unlike sendRequest, this does not join or register in currentRequest and does not check for
     * code 9. It suspends until awaitLocation returns, and caller params override location keys.
     */
    suspend fun doHelloRequestWithLocation(
        path: String,
        params: Map<String, List<String>>
    ): String? {
        val locationTuple = locationSession.awaitLocation().let { latLongParams(it) }

        val requestParams = defaultHeaders
            .plus(locationTuple)

        var json: String? = null
        try {
            apiClient._sendRequest(path, requestParams + params)?.let {
                val deviceId = it.headers?.get("X-Kurogo-Device")?.firstOrNull()
                if (deviceId != null) {
                    DeviceIdentity.deviceId = deviceId
                }
                json = it.body
            }
        } catch (t: Throwable) {
            coroutineScope.launch {
                contentRequestErrorHandler.handle(t, null)
            }
        }

        return json
    }

    /**
     * Any result other than Success gives "@" for both coordinates.
     */
    private fun latLongParams(result: LocationResult): Map<String, List<String>> {
        val latLong = when (result) {
            is LocationResult.Success -> LatLong(
                result.location.latitude.toString(),
                result.location.longitude.toString()
            )

            else -> LatLong("@", "@")
        }

        return mapOf(
            "_kgourl_lat" to listOf(latLong.latitude),
            "_kgourl_lon" to listOf(latLong.longitude),
        )
    }

    /**
     * Starts at null until the first value arrives, hence the nullable type; lazily waits for a
     * first collector.
     */
    private fun <T> Flow<T>.toStateFlow(lazily: Boolean = true): StateFlow<T?> =
        stateIn(coroutineScope, if (lazily) SharingStarted.Lazily else SharingStarted.Eagerly, null)

    @JvmField
    val resources: ResourceProvider = resourceProvider

    /**
     * The same instance as isRefreshing, exposed as a field to Java callers.
     */
    @JvmField
    val loadingState = isRefreshing

    /** The unread message count the server last sent in a reply header. */
    val unreadCount = MutableStateFlow<Int?>(null)

    /** Set to make the sequencer ask for hello again. */
    val reloadRequired = MutableStateFlow(false)

    init {
        coroutineScope.launch {
            // The flag is looked at afresh each time: a reload asked for while one is under way is
            // not merged into the one already taken, so it is not lost.
            while (true) {
                reloadRequired.first { it }
                reloadRequired.value = false
                // A null reply is ignored; any other reply, errors included, is published.
                sendRequest(deviceIdProvider(), emptyMap())?.let { json -> resolveAndPublish(json) {} }
            }
        }
    }

    /** Each loads again when the general response brings another hash for it. */
    val siteConfig = loadOnHashChange("siteconfig", { it.siteConfigApiHash }) { SiteConfigParser(this).invoke(it) as NetworkState }

    /**
     * Like siteConfig, requested with the current hash as a parameter and parsed by the given
     * reader.
     */
    val navigationMenu = loadOnHashChange("navigationmenu", { it.navigationMenuApiHash }) { api.MenuResponse.fromJson(it) }

    val userMenu = loadOnHashChange("usermenu", { it.userMenuApiHash }) { api.UserMenuResponse.fromJson(it) }

    /** The site configuration's theme, for the user menu's icon; loads while [siteConfig] does. */
    @JvmField
    val navigationInfo = api.NavigationInfo.Source(siteConfig, coroutineScope)

    /** The site list as JSON, sites and sitegroups by id; null until [loadSites] ran. */
    val sites = MutableStateFlow<String?>(null)

    /**
     * Returns null and leaves sites unchanged when there is no body. Otherwise the "response" node
     * is read as a site directory, serialized, stored in sites and returned.
     */
    suspend fun loadSites(): String? {
        val body = apiClient._sendRequest("sites", emptyMap())?.body ?: return null
        val root = app.json.parse(body)
        ApiResponse.check(root, "sites")
        return (SiteListSerializer.INSTANCE.invoke(SiteDirectory.fromJson(root.path("response"))) as String?)
            .also { sites.value = it }
    }

    /** Signs out at the server, drops the stored responses and loads hello again. */
    suspend fun signOut() {
        // The logout reply is not looked at. Clearing the response also clears the stored copy,
        // and the flag makes the reload loop send hello again.
        apiClient._sendRequest("logout", emptyMap())
        generalApiResponse.value = null
        ApiClient.callbacks.onSignedOut()
        reloadRequired.value = true
    }

    /**
     * Requests api only when the hash changes, so hashes "a", "a", "b" cause two requests. Null
     * hashes, error replies and a null response are filtered out and keep the last loaded value. A
     * thrown error goes to the handler and yields null.
     */
    private fun <T> loadOnHashChange(
        api: String,
        hashOf: (ApiResponse.GeneralApiResponse) -> String?,
        read: (String) -> T
    ): StateFlow<T?> = generalApiResponse
        .map { (it as? ApiResponse.GeneralApiResponse)?.let(hashOf) }
        .distinctUntilChanged()
        .filterNotNull()
        .map { hash ->
            try {
                apiClient._sendRequest(api, mapOf("hash" to listOf(hash)))?.body?.let(read)
            } catch (t: Throwable) {
                contentRequestErrorHandler.handle(t, api)
                null
            }
        }
        .toStateFlow()

    /** A reply's unread-count header becomes [unreadCount] (its hash headers go to HeaderMapUpdateHandler). */
    fun readUnreadCount(headers: Map<String, List<String>>) {
        // The header name is matched ignoring case and its last value is used, so ["3", "5"] gives
        // 5. A missing or non-numeric value leaves unreadCount unchanged.
        headers.entries.firstOrNull { it.key.equals("x-kurogo-page-unreadmessagecount", true) }
            ?.value?.lastOrNull()?.toIntOrNull()?.let { unreadCount.value = it }
    }

    /** Communicate requests pages made, for the communicate repository. */
    val communicateRequests = MutableSharedFlow<String>()

    /** The app configuration hello sent: the site's app-lock setting ("appLock": {"timeout": seconds}). */
    val appConfig = MutableStateFlow(AppConfig(null))

    /** The login under way, as the login workflow reports it. */
    val loginState: StateFlow<LoginState> =
        loginUrlWithOptionalOverriddenReturnUrl.stateIn(coroutineScope, SharingStarted.Eagerly, LoginState(null, null))

    /** What the last hello says about logging in: its login URL and whether the site requires a login. */
    fun currentHello(): HelloResponse? {
        // Null until a general response exists. A reply without a login object gives a null
        // requirement.
        val hello = (generalApiResponse.value as? ApiResponse.GeneralApiResponse)?.response ?: return null
        val login = hello.path("login")
        return HelloResponse(
            login.path("url").textValue(),
            if (login.isObject) HelloResponse.LoginRequirement(login.path("required").asBoolean(), login.path("key").textValue()) else null
        )
    }

    /** Who is signed in at which site, from the last hello; null before one came. */
    val authentication: StateFlow<AuthenticationState?> = generalApiResponse.map { response ->
        (response as? ApiResponse.GeneralApiResponse)?.let {
            // A missing or null user node counts as signed out; any other value counts as signed
            // in.
            val user = it.response.path("user")
            AuthenticationState(it.generalApiKey, if (user.isMissingNode || user.isNull) LoginStatus.SignedOut else LoginStatus.SignedIn)
        }
    }.stateIn(coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Redirects only while signed out on a site whose hello marks login as required.
     * distinctUntilChanged keeps the same URL from redirecting twice in a row, and a URL with no
     * registered link is skipped.
     */
    init {
        // A site that requires a login asks for it while nobody is signed in: the login is shown.
        coroutineScope.launch {
            authentication.map { auth -> currentHello()?.takeIf { auth?.status == LoginStatus.SignedOut && it.status?.required == true }?.url }
                .distinctUntilChanged()
                .collect { url ->
                    val link = url?.let { link.LinkRegistry.find(it) } ?: return@collect
                    // The login page replaces the whole content stack.
                    val request = app.content.WebContentRequest(link, app.request.RequestParams(url), app.content.ContentStackManipulation.ReplaceEntireStack.INSTANCE)
                    ApiClient.callbacks.redirectToLogin(api.LoginRedirect(request))
                }
        }
    }

    /** Takes a fix for a location request, so the hello retry has one. */
    suspend fun onLocationRequest(request: LocationRequest) {
        // Waits for a fix only when none is at hand, so the retry in doHelloRequestWithLocation
        // can find one.
        if (locationSession.currentLocation() == null) locationSession.awaitLocation()
    }

    /** What the current page reports as its view state. */
    val viewState = MutableStateFlow<String?>(null)

    init {
        // The server's error messages are shown to the user.
        coroutineScope.launch {
            // The message is preferred over the title; a reply with neither shows nothing.
            apiErrors.collect { error ->
                val text = error.error.message ?: error.error.title ?: return@collect
                ApiClient.callbacks.messageHandlers?.showMessage?.invoke(text)
            }
        }
        coroutineScope.launch {
            generalApiResponse.collect { response ->
                val hello = (response as? ApiResponse.GeneralApiResponse) ?: return@collect
                // {"appLock": {"timeout": 300}} gives an AppLockConfig with a timeout of 300, and
                // an empty key when the reply has none. Without an appLock object, the config
                // holds null.
                val lock = hello.response.path("appLock")
                appConfig.value = AppConfig(
                    if (lock.isObject) AppLockConfig(hello.generalApiKey ?: "", lock.path("timeout").asLong()) else null
                )
            }
        }
    }

    /** The site's content as hello describes it: its tabs, once the site configuration came. */
    val contentResponse: StateFlow<ContentResponse?> = siteConfig
        .map { state -> state?.let { ContentResponse((it.navigation as? TabbedNavigation)?.let { tabs -> ContentList(tabs.tabs) }) } }
        .stateIn(coroutineScope, SharingStarted.Lazily, null)

    /** A new navigation menu arrived. */
    val menuUpdates: Flow<TabBarAction?> = navigationMenu.map { menu -> menu?.let { TabBarAction.MenuUpdated } }

    /** The features hello turns on for the site ("features": [{"name": ...}]); null before hello. */
    val messagingEnabledFlow: Flow<app.content.LoginResult?> = generalApiResponse.map { response ->
        (response as? ApiResponse.GeneralApiResponse)?.let { hello ->
            app.content.LoginResult(app.layout.FeatureList(hello.response.path("features").map { app.layout.FeatureList.Feature(it.path("name").textValue()) }))
        }
    }

    /** What the messaging tab shows: the unread count as a badge, or nothing. */
    val tabState: Flow<ContentTabSource?> =
        unreadCount.map { count -> if (count != null && count > 0) ContentTabSource.Badged(count) else ContentTabSource.None }

    /** Loads hello again. */
    fun reload() {
        // The loop in the init block above picks this up and sends hello.
        reloadRequired.value = true
    }
}
