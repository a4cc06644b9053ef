/*
 * Hosts one module screen: onCreate fetches the shared dependencies, starts content, finds a view
 * binder for the screen view model's runtime class in a registry and binds an inflated layout to
 * it on the lifecycle scope. A connectivity view model drives a lazily built snackbar, and
 * keyboard visibility is pushed into the dependencies' tab-bar-hidden flow. Each incoming intent
 * is turned into a link and passed to the app link handler. Activity results go into a shared
 * flow, back presses reach content navigation first, and onResume may start a cookie cleanup
 * service depending on manifest meta-data.
 */
package welbemex.kurogo.activity

import timber.log.Timber
import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dub.app.centralaz.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import androidx.appcompat.app.AppCompatActivity
import app.viewbinding.ViewBinder
import app.viewbinding.ViewBinderRegistry
import app.binding.ScreenViewModel
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import activity.ActivityResult
import activity.keyboardVisibilityFlow
import activity.observeModuleViewModel
import mc.PermissionHelper
import mc.PermissionRequestOptions
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.cookies.AppExitCookieCleanupService
import app.databinding.ScreenViewModelBinding as ActivityModuleBinding
import app.databinding.ConnectivityMessageBinding as ConnectivitySnackbarBinding
import org.koin.android.ext.android.inject
import app.dependencies.EntryPointDependencies as ModuleDependencies
import app.dependencies.EntryPointDependenciesHolder
import link.LinkData as KgoUrl
import link.LinkDataFactory as KgoUrlCreator
import app.content.ScaleSnackbar as ConnectivitySnackbar
import app.content.ConnectivityMessageViewModel as ConnectivityViewModel

class ModuleActivity : AppCompatActivity() {

    /**
     * Resolved on first access; the application must be a KurogoApplication or the cast throws.
     */
    val dependencies: ModuleDependencies by lazy {
        EntryPointDependenciesHolder.INSTANCE.getDependencies(application as KurogoApplication)
    }

    /**
     * Injected by Koin; maps view model classes to functions that create binders for them.
     */
    private val binderRegistry: ViewBinderRegistry by inject()

    private val sharedViewModel: ConnectivityViewModel by lazy {
        dependencies.connectivityMonitor
    }

    /**
     * Built on the first show or dismiss, which happens in the connectivity observer after
     * setContentView, so the content root and the bottom_navigation anchor can be found by then.
     */
    private val connectivitySnackbar: ConnectivitySnackbar by lazy {
        val snackbarBinding = ConnectivitySnackbarBinding.inflate(layoutInflater)
        val connectivityViewModel = sharedViewModel
        // The lookup uses the exact runtime class, so a subclass with no entry of its own throws
        // here.
        val binderProvider = binderRegistry.binders[connectivityViewModel::class.java]
            ?: throw Exception(
                "Unhandled ViewModel type: ${connectivityViewModel::class.java}, actual ViewModel: $connectivityViewModel"
            )
        @Suppress("UNCHECKED_CAST")
        val snackbarBinder = binderProvider() as ViewBinder<ConnectivitySnackbarBinding, ConnectivityViewModel>
        snackbarBinder.bind(lifecycleScope, snackbarBinding, sharedViewModel)

        val root = findViewById<View>(android.R.id.content) as ViewGroup
        val snackbarRoot = snackbarBinding.root
        ConnectivitySnackbar(
            root.context,
            root,
            snackbarRoot,
            ConnectivitySnackbar.ScaleAnimationCallback(snackbarRoot)
        ).apply {
            getView().setPadding(0, 0, 0, 0)
            // Indefinite, so the bar stays up until the observer dismisses it when the connection
            // returns.
            setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
            setAnchorView(R.id.bottom_navigation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // POST_NOTIFICATIONS is a runtime permission only from API 33. It is requested only when
        // not yet granted, and the answer comes back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.request(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS,
                    PermissionRequestOptions(null, null)
                )
            }
        }

        // Content is started before the screen's binder is looked up and bound.
        dependencies.run {
            startContent()
        }

        val module = dependencies.screenViewModel
        // An unregistered screen view model throws before any layout is inflated.
        val binderProvider = binderRegistry.binders[module::class.java]
            ?: throw Exception("Unhandled ViewModel type: ${module::class.java}, actual ViewModel: $module")
        @Suppress("UNCHECKED_CAST")
        val binder = binderProvider() as ViewBinder<ActivityModuleBinding, ScreenViewModel>

        enableEdgeToEdge()

        observeModuleViewModel(module, this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Available from API 29; stops the system from drawing a contrast scrim behind the
            // navigation bar.
            window.isNavigationBarContrastEnforced = false
        }

        val contentBinding = ActivityModuleBinding.inflate(layoutInflater)
        // Binding happens before the root is set as content view, so the first frame already shows
        // bound state.
        binder.bind(lifecycleScope, contentBinding, module)

        setContentView(contentBinding.root)

        // Hide the connectivity snackbar while connected, show it otherwise
        sharedViewModel.isConnected.observe(this) { isConnected ->
            if (isConnected) {
                connectivitySnackbar.dismiss()
            } else {
                connectivitySnackbar.show()
            }
        }

        // Runs until the activity is destroyed, because emitAll keeps collecting the keyboard
        // flow.
        lifecycleScope.launch {
            val constraintLayout = contentBinding.root
            // distinctUntilChanged drops repeated values, and conflate keeps only the newest one
            // when the collector falls behind.
            val keyboardVisibility = constraintLayout.keyboardVisibilityFlow()
                .distinctUntilChanged()
                .conflate()
            dependencies.isTabBarHidden.emitAll(keyboardVisibility)
        }

        // Handled last, once binding and observers are in place.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The passed intent is used because getIntent still returns the one the activity started
        // with.
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // Throws a NullPointerException if the application context was never set.
        val context = KurogoApplication.appContext!!
        val metaData: Bundle? = try {
            KurogoApplication.appContext!!.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData
        } catch (e: PackageManager.NameNotFoundException) {
            // Missing package info leaves the flag null, so the service is not started.
            null
        }

        // The flag may be declared either as a string or as a boolean meta-data value
        val isAggressiveCookieClearanceEnabled: Boolean? =
            if (metaData != null && metaData.containsKey("IsEnabledAggressiveSessionCookieClearance")) {
                // Bundle.getString returns null for a boolean entry, which falls through to
                // getBoolean. A string such as " TRUE " trims to true. Any other string, such as
                // "yes", gives false without falling back.
                val value = metaData.getString("IsEnabledAggressiveSessionCookieClearance")
                value?.trim()?.toBoolean()
                    ?: metaData.getBoolean("IsEnabledAggressiveSessionCookieClearance")
            } else {
                null
            }

        if (isAggressiveCookieClearanceEnabled == true) {
            Timber.d("Starting AppExitCookieCleanupService")
            val activityManager = getSystemService(ActivityManager::class.java)
            val runningProcesses = activityManager?.runningAppProcesses
            if (runningProcesses != null) {
                // The first listed process is the one checked. An importance at or below
                // IMPORTANCE_FOREGROUND counts as foreground, and isRunning prevents a second
                // start.
                val currentApp: ActivityManager.RunningAppProcessInfo? = runningProcesses.firstOrNull()
                // Only start the service while the app is in the foreground
                if (currentApp != null &&
                    currentApp.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    !AppExitCookieCleanupService.isRunning
                ) {
                    startService(Intent(this, AppExitCookieCleanupService::class.java))
                }
            }
        } else {
            Timber.d("Not starting AppExitCookieCleanupService")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets PermissionHelper finish the request it began in onCreate.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result of tryEmit is ignored; the activity does not suspend here.
        dependencies.activityResults.tryEmit(
            ActivityResult(
                requestCode,
                resultCode,
                data
            )
        )
    }

    override fun onBackPressed() {
        // When content navigation reports it is satisfied the press is consumed; otherwise the
        // default back handling runs.
        if (!dependencies.contentNavigation.isSatisfied()) {
            super.onBackPressed()
        }
    }

    fun handleIntent(intent: Intent) {
        // The link creator must be initialised with a base URL and scheme before any intent is
        // handled.
        if (KgoUrlCreator.baseUrl == null || KgoUrlCreator.urlScheme == null) {
            throw Exception("KgoUrlCreator.init() must be called before calling create()")
        }

        var initialUrl: KgoUrl? = null

        val appLinkAction = intent.action
        val appLinkData = intent.data
        // Only intents with both an action and data are read as app links.
        if (appLinkAction != null && appLinkData != null) {
            initialUrl = KgoUrlCreator.create(
                appLinkData.toString()
            )?.also {
                // For internal links, "_kgourl_type" is set to "internal" unless the options
                // already have it. The last navigation-parent value is checked: a list of ["home",
                // "current"] ends in "current", so it is replaced by "internal", as is a missing
                // or empty value.
                if (!it.isExternal()) {
                    if (it.options?.has("_kgourl_type") != true) {
                        it.setParameter("_kgourl_type", "internal")
                    }
                    @Suppress("UNCHECKED_CAST")
                    val navigationParents = it.parameters()["_kgourl_navigationparent"] as List<String>?
                    val navigationParent: String? = navigationParents?.let { values -> values.last() }
                    if (navigationParent.isNullOrEmpty() || navigationParent == "current") {
                        it.setParameter("_kgourl_navigationparent", "internal")
                    }
                }
            }
        }

        // Falls back to the "url" extra when there was no app link data or the creator returned
        // null.
        if (initialUrl == null) {
            initialUrl = intent.extras?.getString("url")?.let {
                KgoUrlCreator.create(it)
            }
        }

        initialUrl?.also { link ->
            // A link the app starts with waits for the site's tabs: a request before them has no
            // tab to land on and is dropped.
            lifecycleScope.launch {
                (dependencies as? app.dependencies.EntryPointDependenciesImpl)?.contentPipeline?.pipelineStateFlow
                    ?.first { it.activePipelineIndex >= 0 }
                dependencies.appLinkHandler.handleAppLink(link, app.content.WebContentRequest(link, app.request.RequestParams(link.url), null, null, null, 124))
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
