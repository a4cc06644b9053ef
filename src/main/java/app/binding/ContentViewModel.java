/*
 * Gathers the coroutine scope, services, event flows and callbacks that one content screen uses,
 * so they travel as one object. The constructor checks the required arguments and then copies
 * every argument into its field. The mutable shared flows it receives are exposed only as Flow, so
 * code that reads these fields can collect them but cannot emit.
 */
package app.binding;

import activity.ActivityLifecycleEvent;
import activity.ActivityLifecycleMonitor;
import activity.ActivityResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import messages.TransientMessageHelper;
import app.resources.ResourceProvider;
import app.theme.SiteTheme;
import app.requests.ContentLoadEvent;
import app.request.LinkEvent;
import app.content.web.JavaScriptHelper;
import app.javascript.JavaScriptCallbackPayload;

/**
 * Bundles the services and event flows a content screen needs. All fields but one are fixed at
 * construction.
 */
public final class ContentViewModel {
    /**
     * This is the only mutable field. The constructor sets it to the activity lifecycle events
     * it is given.
     */
    public Flow<ActivityLifecycleEvent> lifecycleEvents;
    /**
     * The scope that this screen's work is launched in. It is stored, not created here, so the
     * caller owns its lifetime.
     */
    public final CoroutineScope coroutineScope;
    public final ResourceProvider resourceProvider;
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    /**
     * Typed as Flow although a MutableSharedFlow is passed in, so holders of this object can only
     * collect results.
     */
    public final Flow<ActivityResult> activityResult;
    public final TransientMessageHelper transientMessageHelper;
    public final Flow<SiteTheme> siteTheme;
    /**
     * Like activityResult, it is received as a MutableSharedFlow and exposed only for collecting.
     */
    public final Flow<LinkEvent> cachedPageUpdates;
    public final Flow<ContentLoadEvent> updatedContentMessageRequests;
    /**
     * May be null, so callers must check it before invoking.
     */
    public final Function1<String, Unit> onUrlSelected;
    /** Builds a page's JavaScript helper for a view-model scope and where its answers go. */
    public final Function2<CoroutineScope, Function1<? super JavaScriptCallbackPayload, Unit>, JavaScriptHelper> bottomSheetBuilder;
    /**
     * A suspend (String) -> Unit as seen from Java: the extra Continuation argument and the Object
     * result let it return the suspended marker.
     */
    public final Function2<String, Continuation<? super Unit>, Object> urlHandler;

    /**
     * Every argument except onUrlSelected, bottomSheetBuilder and urlHandler is null-checked
     * before any field is set. Those three may be stored as null.
     */
    public ContentViewModel(CoroutineScope coroutineScope, ResourceProvider resourceProvider, ActivityLifecycleMonitor activityLifecycleMonitor, MutableSharedFlow activityResult, TransientMessageHelper transientMessageHelper, Flow siteTheme, MutableSharedFlow cachedPageUpdates, MutableSharedFlow updatedContentMessageRequests, Function1 onUrlSelected, Function2 bottomSheetBuilder, Function2 urlHandler, SharedFlow activityClassAndLifecycleEvent) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        Intrinsics.checkNotNullParameter(activityLifecycleMonitor, "activityLifecycleMonitor");
        Intrinsics.checkNotNullParameter(activityResult, "activityResult");
        Intrinsics.checkNotNullParameter(transientMessageHelper, "transientMessageHelper");
        Intrinsics.checkNotNullParameter(siteTheme, "siteTheme");
        Intrinsics.checkNotNullParameter(cachedPageUpdates, "cachedPageUpdates");
        Intrinsics.checkNotNullParameter(updatedContentMessageRequests, "updatedContentMessageRequests");
        Intrinsics.checkNotNullParameter(activityClassAndLifecycleEvent, "activityClassAndLifecycleEvent");
        this.coroutineScope = coroutineScope;
        this.resourceProvider = resourceProvider;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.activityResult = activityResult;
        this.transientMessageHelper = transientMessageHelper;
        this.siteTheme = siteTheme;
        this.cachedPageUpdates = cachedPageUpdates;
        this.updatedContentMessageRequests = updatedContentMessageRequests;
        this.onUrlSelected = onUrlSelected;
        this.bottomSheetBuilder = bottomSheetBuilder;
        this.urlHandler = urlHandler;
        // The shared flow passed as activityClassAndLifecycleEvent is stored under the name
        // lifecycleEvents. This is the one assignment that can be redone after construction.
        this.lifecycleEvents = activityClassAndLifecycleEvent;
    }
}
