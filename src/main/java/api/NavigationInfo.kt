/*
 * Derives the navigation theme from the stream of site configurations. Source maps each
 * configuration to a NavigationInfo holding its theme, and a null configuration to null. It shares
 * the result as a StateFlow in the given scope.
 */
package api

import app.api.NetworkState
import app.theme.SiteTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** What the site configuration says about the app's navigation chrome: its theme. */
class NavigationInfo(@JvmField val siteTheme: SiteTheme?) {
    /** The latest navigation info of a site configuration; null until one came. */
    class Source(siteConfig: StateFlow<NetworkState?>, scope: CoroutineScope) {
        /**
         * Lazily starts collecting at the first subscriber and keeps going until scope ends; until
         * then, value reads null even if a configuration has already arrived.
         */
        @JvmField val state: StateFlow<NavigationInfo?> =
            siteConfig.map { it?.let { config -> NavigationInfo(config.siteTheme) } }.stateIn(scope, SharingStarted.Lazily, null)
    }
}
