/*
 * Picks one element from a list by index as a three-argument combine step. invoke stores the index
 * and the list on a fresh instance and runs invokeSuspend at once. The result is the element at
 * that index, or null when the index lies outside the list, for example index 3 of a three-item
 * list.
 */
package app.content;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarImageCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Integer toolbarImageIndex;
    public List toolbarImages;

    public ToolbarImageCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Integer index = (Integer) obj;
        List list = (List) obj2;
        Continuation continuation = (Continuation) obj3;
        ToolbarImageCoroutine toolbarImageCoroutine = new ToolbarImageCoroutine(3, continuation);
        toolbarImageCoroutine.toolbarImageIndex = index;
        toolbarImageCoroutine.toolbarImages = list;
        return toolbarImageCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Integer index = this.toolbarImageIndex;
        List list = this.toolbarImages;
        // A null index throws here, while a negative or too large index only makes getOrNull
        // return null.
        Intrinsics.checkNotNull(index);
        return CollectionsKt.getOrNull(list, index);
    }
}
