/*
 * A coroutine block that receives an int and copies it into the tabbed content view model's
 * selected index. create unboxes the incoming Number into the value field of a fresh instance, and
 * invokeSuspend writes it without suspending.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$3", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class InitLoadingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public int value;
    public final ContentPipelineController controller;

    public InitLoadingCollector(ContentPipelineController controller, Continuation<? super InitLoadingCollector> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        InitLoadingCollector initLoadingCollector = new InitLoadingCollector(this.controller, (Continuation) continuation);
        // Any Number is accepted and truncated by intValue, so 2.9 becomes 2. A null or a
        // non-Number argument throws.
        initLoadingCollector.value = ((Number) obj).intValue();
        return (Continuation<Unit>) (Continuation) initLoadingCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value is boxed to Integer here only to be unboxed again in create.
        return ((InitLoadingCollector) (Object) create(Integer.valueOf(((Number) obj).intValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before the index is touched.
        ResultKt.throwOnFailure(obj);
        this.controller.tabbedContentViewModel.selectedIndex.setValue(this.value);
        return Unit.INSTANCE;
    }
}
