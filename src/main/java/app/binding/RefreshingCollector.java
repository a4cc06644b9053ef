/*
 * Coroutine body that pushes one Boolean into the refreshing indicator of a WebViewBinding's
 * refresh layout. invoke unboxes the value and builds a new instance holding it through create. It
 * then runs invokeSuspend on that instance, which sets the indicator and returns Unit without
 * suspending.
 */
package app.binding;

import app.databinding.WebViewBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "example.portal.content.viewmodel.WebViewViewModelBinder$bind$2",
        f = "WebViewViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RefreshingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create. The instance that runs always comes from create, so the default false is
    // never what gets applied.
    public boolean refreshing;

    public final WebViewBinding binding;

    public RefreshingCollector(WebViewBinding webViewBinding, Continuation completion) {
        super(2, completion);
        this.binding = webViewBinding;
    }

    public final Continuation<Unit> create(Object value, Continuation completion) {
        // A new instance per emission keeps refreshing separate between emissions.
        RefreshingCollector it = new RefreshingCollector(this.binding, completion);
        it.refreshing = (Boolean) value;
        return (Continuation<Unit>) (Continuation) it;
    }

    public final Object invoke(Object value, Object completion) {
        // Unboxing here means a null value throws a NullPointerException before any instance is
        // made.
        boolean booleanValue = (Boolean) value;
        Continuation continuation = (Continuation) completion;
        return ((RefreshingCollector) (Object) this.create(booleanValue, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        boolean refreshing = this.refreshing;
        this.binding.refreshLayout.setRefreshing(refreshing);
        return Unit.INSTANCE;
    }
}
