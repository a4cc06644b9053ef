/*
 * Declares the services the app's screens take from their composition root. These are shared flows
 * for activity results and the tab bar's visibility, and view models for the screen and the
 * offline banner. They also cover navigation, link handling, and repositories for plugins and
 * device metadata. The flow properties have mutable types, so a screen holding this interface can
 * both emit to and collect from them.
 */
package app.dependencies

import activity.ActivityResult
import app.binding.ScreenViewModel
import app.content.Condition
import app.content.ContentHost
import app.content.AppLinkHandler
import app.content.ConnectivityMessageViewModel
import device.DeviceMetadataRepository
import plugin.PluginRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import link.LinkData

/**
 * What the app's screens take from the composition root (EntryPointDependenciesImpl), reached
 * through EntryPointDependenciesHolder.getDependencies.
 */
interface EntryPointDependencies {
    /** onActivityResult's results, passed on to whatever waits for one. */
    val activityResults: MutableSharedFlow<ActivityResult>

    /** The module screen's view model (load state, edge-to-edge). */
    val screenViewModel: ScreenViewModel

    /** Back navigation: isSatisfied() goes back one step and answers whether it did. */
    val contentNavigation: Condition

    /** Set from the soft keyboard's visibility; hides the tab bar while true. */
    val isTabBarHidden: MutableStateFlow<Boolean>

    val contentHost: ContentHost

    /** The offline banner's view model (isConnected: connectivityState). */
    val connectivityMonitor: ConnectivityMessageViewModel

    val pluginRepository: PluginRepository

    /** Deep links and messaging links: which tab they open on. */
    val appLinkHandler: AppLinkHandler

    val deviceMetadataRepository: DeviceMetadataRepository

    /** The login URL of the current app configuration. */
    val loginReferrer: LinkData

    /** Starts the content: the tabs follow the site configuration, and the site is asked for. */
    fun startContent()

    /**
     * These four setup calls take no arguments and return Unit, and nothing in the interface ties
     * them to a call order.
     */
    fun observeActivityLifecycle()

    fun initAppLockComponents()

    fun observeDeviceMetadata()

    fun configureLoginSession()
}
