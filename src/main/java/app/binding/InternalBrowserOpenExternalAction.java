/*
 * Coroutine block that runs once per click on the open-external button and asks the view model to
 * open the page in an external browser. For each click, invoke builds a fresh copy through create,
 * which carries only the view model. invokeSuspend then emits OPEN_IN_EXTERNAL_BROWSER into the
 * actions stream and finishes without suspending.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$4", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserOpenExternalAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InternalBrowserControlViewModel viewModel;

    public InternalBrowserOpenExternalAction(InternalBrowserControlViewModel internalBrowserControlViewModel, Continuation<? super InternalBrowserOpenExternalAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = internalBrowserControlViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only the view model is carried over, because the Unit click value has no bearing on the
        // action.
        return (Continuation) new InternalBrowserOpenExternalAction(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InternalBrowserOpenExternalAction) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // tryEmit is used so this block never suspends, and its Boolean result is ignored.
        this.viewModel.actions.tryEmit(InternalBrowserControlViewModel.Action.OPEN_IN_EXTERNAL_BROWSER);
        return Unit.INSTANCE;
    }
}
