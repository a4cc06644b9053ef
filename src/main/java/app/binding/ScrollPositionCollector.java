/*
 * Applies web view scroll positions to a WebViewViewModel, one position per call. create makes a
 * fresh coroutine instance that holds the position, and invokeSuspend reads its scrollY, sets the
 * view model's atTop state and stores scrollY on the owner. invoke joins the two steps, so each
 * call handles exactly one position and finishes without suspending.
 */
package app.binding;

import app.viewbinding.ScrollPosition;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Mirrors the web view's scroll position into atTop and into scrollY.
 */
@DebugMetadata(
        c = "example.portal.content.viewmodel.WebViewViewModelBinder$bind$10",
        f = "WebViewViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ScrollPositionCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object position;

    public final WebViewViewModel owner;

    public ScrollPositionCollector(WebViewViewModel owner, Continuation completion) {
        // Arity 2 counts the position and the continuation.
        super(2, completion);
        this.owner = owner;
    }

    public final Continuation<Unit> create(Object value, Continuation completion) {
        // Each emission gets a new instance, so position is never shared between two emissions.
        ScrollPositionCollector it = new ScrollPositionCollector(this.owner, completion);
        it.position = value;
        return (Continuation<Unit>) (Continuation) it;
    }

    public final Object invoke(Object value, Object completion) {
        // The cast means any value other than a ScrollPosition throws ClassCastException before
        // any state changes; a null value fails when invokeSuspend reads scrollY.
        return ((ScrollPositionCollector) (Object) this.create((ScrollPosition) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure($result);
        int scrollY = ((ScrollPosition) this.position).scrollY;
        WebViewViewModel owner = this.owner;
        // The page is at its top only at scroll position 0.
        boolean atTop = scrollY == 0;
        // For example, a scrollY of 0 gives true, and a scrollY of 2 gives false with scrollY set
        // to 2.
        owner.holder.viewModel.getAtTop().setValue(atTop);
        // atTop is set before scrollY is stored, so the two updates happen in that order within a
        // single call.
        owner.scrollY = scrollY;
        return Unit.INSTANCE;
    }

}
