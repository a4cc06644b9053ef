package app.login.kgo;

import activity.ActivityLifecycleMonitor;

import app.dependencies.CachedDependenciesGetter;
import app.dependencies.ExternalLoginObserver;

import link.LinkData;

import util.FlowUtils;

/**
 * Tracks whether an external login is running. ExternalLoginKgoUrlContentRequestHandler sets
 * loginInProgress under this object's lock. The two collectors started in the constructor clear
 * it.
 */
public final class ExternalLoginContentPresenter {
    public boolean loginInProgress;
    public final ca.g0_2 coroutineScope;
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final s9.a_2<LinkData> loginKgoUrlProvider;
    public final s9.l_2<l9.e_2<? super h9.k_2>, Object> loginCompletionAction;

    public ExternalLoginContentPresenter(ca.h1_2 coroutineScope, ActivityLifecycleMonitor activityLifecycleMonitor,
            CachedDependenciesGetter loginKgoUrlProvider, fa.x0_2 loginApiResponse, fa.a1_2 activityResult,
            ExternalLoginObserver loginCompletionAction) {
        this.coroutineScope = coroutineScope;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.loginKgoUrlProvider = loginKgoUrlProvider;
        this.loginCompletionAction = loginCompletionAction;

        // a login response or an activity result ends the running login
        fa.l0_2 loginApiResponseFlow = new fa.l0_2(loginApiResponse);
        ExternalLoginPresenterStartCoroutine onLoginApiResponse = new ExternalLoginPresenterStartCoroutine(this, null);
        FlowUtils.collectIn(new fa.m0_2(loginApiResponseFlow, onLoginApiResponse), coroutineScope);

        fa.l0_2 activityResultSource = new fa.l0_2(activityResult);
        // Either source alone is enough to clear loginInProgress. Neither depends on the other
        // having fired.
        ActivityResultFlow activityResultFlow = new ActivityResultFlow(activityResultSource);
        ExternalLoginPresenterResultCoroutine onActivityResult = new ExternalLoginPresenterResultCoroutine(this, null);
        FlowUtils.collectIn(new fa.m0_2(activityResultFlow, onActivityResult), coroutineScope);
    }
}
