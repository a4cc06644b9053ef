/*
 * Coroutine body run for a click on the connectivity message. create makes a fresh instance bound
 * to the same view model, and invoke runs it. invokeSuspend reads the connectivity state and, only
 * when it is TRUE, launches ConnectivityRefreshLambda in the view model's scope.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Handles a click on the connectivity message by asking for a refresh.
 */
public final class ConnectivityClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConnectivityMessageViewModel viewModel;

    public ConnectivityClickCoroutine(ConnectivityMessageViewModel connectivityMessageViewModel, Continuation<? super ConnectivityClickCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = connectivityMessageViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The incoming value is not stored; only the view model is carried over to the new
        // instance.
        return (Continuation<Unit>) (Continuation) new ConnectivityClickCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast requires Unit or null, and any other argument throws ClassCastException.
        return ((ConnectivityClickCoroutine) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A refresh starts only when the state is exactly TRUE; false or no value yet does
        // nothing, since areEqual accepts null.
        if (Intrinsics.areEqual(this.viewModel.connectivityState.getValue(), Boolean.TRUE)) {
            CoroutineScope scope = this.viewModel.viewModelScope;
            // The refresh runs in the view model's own scope, so this body returns at once without
            // waiting for it.
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ConnectivityRefreshLambda(this.viewModel, null));
        }
        return Unit.INSTANCE;
    }
}
