/*
 * Holds the loginInProgress flag that ExternalLoginKgoUrlContentRequestHandler checks before
 * starting an external login. The constructor subscribes in coroutineScope to two flows:
 * loginApiResponse with nulls dropped, and activityResult with nulls dropped and wrapped in
 * ActivityResultFlow. Each value from the activity result side runs
 * ExternalLoginPresenterResultCoroutine, which sets loginInProgress back to false. Once the flag
 * is cleared, the next external login request can start.
 */
package app.login.kgo;

import activity.ActivityLifecycleMonitor;


import link.LinkData;

import util.FlowUtils;

public final class ExternalLoginContentPresenter {
    /**
     * Set to true by ExternalLoginKgoUrlContentRequestHandler while it holds this presenter's
     * monitor. While it stays true, further external login requests come back as NotHandled.
     */
    public boolean loginInProgress;
    public final kotlinx.coroutines.CoroutineScope coroutineScope;
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    public final kotlin.jvm.functions.Function0<LinkData> loginKgoUrlProvider;
    public final kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> loginCompletionAction;

    public ExternalLoginContentPresenter(kotlinx.coroutines.CoroutineScope coroutineScope, ActivityLifecycleMonitor activityLifecycleMonitor,
            kotlin.jvm.functions.Function0<LinkData> loginKgoUrlProvider, kotlinx.coroutines.flow.StateFlow loginApiResponse, kotlinx.coroutines.flow.MutableSharedFlow activityResult,
            kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> loginCompletionAction) {
        this.coroutineScope = coroutineScope;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.loginKgoUrlProvider = loginKgoUrlProvider;
        this.loginCompletionAction = loginCompletionAction;

        // a login response or an activity result ends the running login
        kotlinx.coroutines.flow.Flow loginApiResponseFlow = kotlinx.coroutines.flow.FlowKt.filterNotNull(loginApiResponse);
        ExternalLoginPresenterResponseCoroutine onLoginApiResponse = new ExternalLoginPresenterResponseCoroutine(this, null);
        // onEach runs the response coroutine for each non-null login response, and
        // FlowUtils.collectIn consumes the resulting flow in coroutineScope.
        FlowUtils.collectIn(kotlinx.coroutines.flow.FlowKt.onEach(loginApiResponseFlow, onLoginApiResponse), coroutineScope);

        kotlinx.coroutines.flow.Flow activityResultSource = kotlinx.coroutines.flow.FlowKt.filterNotNull(activityResult);
        ActivityResultFlow activityResultFlow = new ActivityResultFlow(activityResultSource);
        ExternalLoginPresenterResultCoroutine onActivityResult = new ExternalLoginPresenterResultCoroutine(this, null);
        FlowUtils.collectIn(kotlinx.coroutines.flow.FlowKt.onEach(activityResultFlow, onActivityResult), coroutineScope);
    }
}
