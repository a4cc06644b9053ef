package app.binding;

import app.viewbinding.LoadCount;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Mirrors a LoadCount into the refresh switch and into dialogCount.
 */
@DebugMetadata(
        c = "example.portal.content.viewmodel.WebViewViewModelBinder$bind$10",
        f = "WebViewViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadingStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public final WebViewViewModel owner;

    public LoadingStateCollector(WebViewViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    public final Continuation<Unit> create(Object value, Continuation completion) {
        // Each emission gets a new instance, so L$0 is never shared between two emissions.
        LoadingStateCollector it = new LoadingStateCollector(this.owner, completion);
        it.L$0 = value;
        return (Continuation<Unit>) (Continuation) it;
    }

    public final Object invoke(Object value, Object completion) {
        return ((LoadingStateCollector) (Object) this.create((LoadCount) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure($result);
        int count = ((LoadCount) this.L$0).count;
        WebViewViewModel owner = this.owner;
        // Refreshing is enabled only while nothing is loading.
        boolean idle = count == 0;
        // For example, a count of 0 gives true, and a count of 2 gives false with dialogCount set
        // to 2.
        owner.navigationListener.link.refreshing.setValue(idle);
        owner.dialogCount = count;
        return Unit.INSTANCE;
    }

}
