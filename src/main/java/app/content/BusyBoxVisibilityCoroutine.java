/*
 * Turns each Boolean it receives into the visibility of the binding's busyBox view: true shows it,
 * and false removes it with GONE. The binder hands one instance to observeLifecycleFlow. For each
 * value, invoke calls create to build a copy holding that value and the same binding, then runs
 * invokeSuspend on that copy straight away.
 */
package app.content;

import android.view.View;

import app.databinding.ConnectivityMessageBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BusyBoxVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConnectivityMessageBinding binding;
    /**
     * Holds the value of one emission. Only the copy made by create sets it, so the instance built
     * by the binder keeps null here.
     */
    public Object visible;

    public BusyBoxVisibilityCoroutine(ConnectivityMessageBinding connectivityMessageBinding, Continuation<? super BusyBoxVisibilityCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.binding = connectivityMessageBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        BusyBoxVisibilityCoroutine busyBoxVisibilityCoroutine = new BusyBoxVisibilityCoroutine(this.binding, (Continuation) continuation);
        busyBoxVisibilityCoroutine.visible = obj;
        return (Continuation<Unit>) (Continuation) busyBoxVisibilityCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BusyBoxVisibilityCoroutine) (Object) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Boolean bool = (Boolean) this.visible;
        View busyBox = this.binding.busyBox;
        Intrinsics.checkNotNullExpressionValue(busyBox, "busyBox");
        // A null emission throws here instead of choosing a visibility. GONE, unlike INVISIBLE,
        // also gives up the view's layout space.
        Intrinsics.checkNotNull(bool);
        busyBox.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
