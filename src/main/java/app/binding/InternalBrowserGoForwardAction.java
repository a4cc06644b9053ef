/*
 * Coroutine block that runs once per click on the forward button and asks the view model to go
 * forward. The binder passes a template instance as the collector. For each click, invoke builds a
 * fresh copy through create and drops the Unit click value. invokeSuspend on that copy then emits
 * GO_FORWARD into the view model's actions stream without suspending.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$3$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserGoForwardAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InternalBrowserControlViewModel viewModel;

    public InternalBrowserGoForwardAction(InternalBrowserControlViewModel internalBrowserControlViewModel, Continuation<? super InternalBrowserGoForwardAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = internalBrowserControlViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The click value is not stored, because every click maps to the same action.
        return (Continuation) new InternalBrowserGoForwardAction(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InternalBrowserGoForwardAction) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The Boolean result of tryEmit is ignored, so this block never waits on or reacts to
        // whether the action was accepted.
        this.viewModel.actions.tryEmit(InternalBrowserControlViewModel.Action.GO_FORWARD);
        return Unit.INSTANCE;
    }
}
