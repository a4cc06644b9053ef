/*
 * A coroutine block run with a Unit signal. It looks up the controller's current web content view
 * model and, if one exists, hands it to ControllerParts.cancelPending. Each run gets a new
 * instance from create, which keeps only the controller and drops the Unit argument.
 */
package app.content;

import app.binding.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$4", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class CancelPendingJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentPipelineController controller;

    public CancelPendingJob(ContentPipelineController controller, Continuation<? super CancelPendingJob> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CancelPendingJob(this.controller, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CancelPendingJob) (Object) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the block is resumed with a failed result, so the cancel
        // step runs only after a normal start.
        ResultKt.throwOnFailure(obj);
        WebViewViewModel webViewModel = this.controller.getContentViewModel();
        // With no view model there is nothing to cancel, and the block just returns Unit.
        if (webViewModel != null) {
            ControllerParts.cancelPending(webViewModel);
        }
        return Unit.INSTANCE;
    }
}
