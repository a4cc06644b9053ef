/*
 * Reacts to each new PipelineState by pushing its active pipeline index to the bottom navigation
 * selection. create captures the state in a fresh instance. invokeSuspend delegates the actual
 * write to an EmitTabSelection coroutine, so the handler itself never suspends.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class TabSelectedHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Untyped until invokeSuspend casts it to PipelineState.
    public Object state;
    public final Modo4ContentInitializer initializer;

    public TabSelectedHandler(Modo4ContentInitializer contentInitializer, Continuation<? super TabSelectedHandler> continuation) {
        super(2, (Continuation) continuation);
        this.initializer = contentInitializer;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        TabSelectedHandler tabSelectedHandler = new TabSelectedHandler(this.initializer, (Continuation) continuation);
        tabSelectedHandler.state = obj;
        return (Continuation<Unit>) (Continuation) tabSelectedHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value that is not a PipelineState fails this cast.
        return ((TabSelectedHandler) (Object) create((PipelineState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before anything is launched.
        ResultKt.throwOnFailure(obj);
        // The active index is read now, not when the launched block runs. The update is launched
        // on the main dispatcher in the coordinator's scope, and this returns without
        // waiting for it.
        kotlinx.coroutines.BuildersKt.launch(this.initializer.coroutineScope, Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new EmitTabSelection(this.initializer, ((PipelineState) this.state).activePipelineIndex, null));
        return Unit.INSTANCE;
    }
}
