/*
 * Runs the app-switch reset in one synchronous pass and starts the site reload only at the end.
 * The reload therefore begins after the configs, cache, stored responses and URLs are already
 * cleared. Any throwable from the reset steps goes back to the caller unchanged.
 */
package app.dependencies;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

import welbemex.kurogo.application.KurogoApplication;

import app.api.ApiSequencer;
import app.api.PreferenceStore;
import app.cache.CacheManager;
import site.SiteChangeEvent;
import site.SiteRequestRepository;
import core.ApplicationSettings;

/**
 * Resets app-wide state on an app switch, in this order: in-memory configs, cache, stored
 * responses and site URLs. It then emits a site change, resets the API client and hands
 * ReloadSiteAction to the dependencies' scope.
 */
public final class ClearAppConfigAction extends Lambda implements Function0 {
    public final EntryPointDependenciesImpl dependencies;

    public ClearAppConfigAction(EntryPointDependenciesImpl dependencies) {
        super(0);
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            Timber.d("Clearing app-wide config due to app switch", new Object[0]);
            // Only these static fields are dropped. Any other object that still holds one of the
            // old configs keeps its reference.
            ApplicationSettings.appConfig = null;
            ApplicationSettings.siteConfig = null;
            ApplicationSettings.menuConfig = null;
            ApplicationSettings.helloConfig = null;
            CacheManager.clear(KurogoApplication.instance);
            PreferenceStore sessionPreferences = this.dependencies.getApiResponseStore();
            // The loop below runs a fixed seven times, which matches the length of this array. A
            // key added here without raising that bound would stay in storage.
            String[] keys = {"generalApiResponseKey", "helloResponseJson", "menusResponseJson",
                    "messagingRegistrationResponseJson", "siteConfigResponseJson", "sitesResponseJson",
                    "locateSiteResponseJson"};
            SharedPreferences.Editor editor = sessionPreferences.sharedPreferencesProvider.invoke().edit();
            for (int i = 0; i < 7; i++) {
                editor.remove(keys[i]);
            }
            // apply commits all seven removals in one batch. In-process readers see them at once,
            // while the disk write may finish later.
            editor.apply();
            SiteRequestRepository siteRequestRepository = this.dependencies.getSiteRequestRepository();
            SharedPreferences.Editor kurogoUrlEditor = siteRequestRepository.preferences.edit();
            // Writing null through putString removes the key, as SharedPreferences defines. Each
            // of the two URL keys uses its own editor and is applied separately.
            kurogoUrlEditor.putString("KurogoURL", null);
            kurogoUrlEditor.apply();
            SharedPreferences.Editor launchUrlEditor = siteRequestRepository.preferences.edit();
            launchUrlEditor.putString("launch_url", null);
            launchUrlEditor.apply();
            // getSite() is read after both URLs are cleared and is passed as both arguments of the
            // event. tryEmit does not suspend: if the flow cannot take the value now, it returns
            // false instead of waiting.
            siteRequestRepository.siteChangeFlow.tryEmit(new SiteChangeEvent(siteRequestRepository.getSite(), siteRequestRepository.getSite()));
            ApiSequencer apiRepository = this.dependencies.getApiRepository();
            // Both values are set before the reload is launched. Observers therefore see an empty
            // general response and a TRUE loading flag no later than the reload starts.
            apiRepository.getGeneralApiResponse().setValue(null);
            apiRepository.loadingState.setValue(Boolean.TRUE);
            // launch returns at once, and invoke returns Unit before ReloadSiteAction finishes.
            // The reload runs in the dependencies' scope, so cancelling that scope cancels it.
            kotlinx.coroutines.BuildersKt.launch(dependencies.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ReloadSiteAction(dependencies).invoke(continuation));
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // passes checked exceptions through unchanged
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The RuntimeException return type only lets callers write throw sneakyThrow(...). The method
     * never returns, and the unchecked cast lets a checked throwable leave without being wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
