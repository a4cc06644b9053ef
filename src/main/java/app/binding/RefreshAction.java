/*
 * Coroutine block that runs once per click on the refresh button and asks the view model to
 * reload. invoke casts the click value to Unit and builds a fresh copy through create, which keeps
 * only the view model. invokeSuspend then emits REFRESH into the actions stream without
 * suspending.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class RefreshAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InternalBrowserControlViewModel viewModel;

    public RefreshAction(InternalBrowserControlViewModel internalBrowserControlViewModel, Continuation<? super RefreshAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = internalBrowserControlViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new RefreshAction(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A click value that is not a Unit throws ClassCastException here.
        return ((RefreshAction) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Whether tryEmit accepts the action is not checked, so this block always finishes at
        // once.
        this.viewModel.actions.tryEmit(InternalBrowserControlViewModel.Action.REFRESH);
        return Unit.INSTANCE;
    }
}
