/*
 * Creates a JavaScript helper for a scope and payload callback supplied by the caller. It joins
 * them with the dependencies' shared helper and with a function that fetches the current activity
 * through the lifecycle monitor.
 */
package app.dependencies;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.content.web.JavaScriptHelper;
import activity.ActivityLifecycleMonitor;

public final class CreateJavaScriptBridgeFactory extends Lambda implements Function2 {
    public final EntryPointDependenciesImpl dependencies;

    public CreateJavaScriptBridgeFactory(EntryPointDependenciesImpl dependencies) {
        super(2);
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        kotlinx.coroutines.CoroutineScope viewModelScope = (kotlinx.coroutines.CoroutineScope) p0;
        Function1 onNewJavaScriptCallbackPayload = (Function1) p1;
        // Both arguments are checked before construction, so a null scope or callback throws
        // without building anything.
        Intrinsics.checkNotNullParameter(viewModelScope, "viewModelScope");
        Intrinsics.checkNotNullParameter(onNewJavaScriptCallbackPayload, "onNewJavaScriptCallbackPayload");
        return new JavaScriptHelper(
                viewModelScope,
                dependencies.javaScriptHelper,
                onNewJavaScriptCallbackPayload,
                new GetActivityDelegateReference(1, dependencies.getActivityLifecycleMonitor(),
                        ActivityLifecycleMonitor.class, "getActivity",
                        "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
        );
    }
}
