/*
 * Combines a hidden flag and two tab numbers into one Boolean. invoke unboxes its first three
 * arguments into a fresh instance and runs invokeSuspend on it at once. The result is true only
 * when nothing is hidden and both tabs equal 1.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class HideToolbarCoroutine extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public int currentTab;
    public boolean hidden;
    public int pendingTab;

    public HideToolbarCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean hiddenValue = (Boolean) obj;
        int currentTabValue = ((Number) obj2).intValue();
        int pendingTabValue = ((Number) obj3).intValue();
        Continuation continuation = (Continuation) obj4;
        HideToolbarCoroutine hideToolbarCoroutine = new HideToolbarCoroutine(4, continuation);
        hideToolbarCoroutine.hidden = hiddenValue;
        hideToolbarCoroutine.currentTab = currentTabValue;
        hideToolbarCoroutine.pendingTab = pendingTabValue;
        return hideToolbarCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        boolean hidden = this.hidden;
        int currentTab = this.currentTab;
        // For example, hidden=false, currentTab=1 and pendingTab=1 give true. hidden=true, or
        // either tab at 2, gives false.
        return Boolean.valueOf(!hidden && currentTab == 1 && this.pendingTab == 1);
    }
}
