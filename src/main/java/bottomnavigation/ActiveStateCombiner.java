/*
 * Combines two boolean inputs into one value for a three-argument flow combine. invoke unpacks
 * both Booleans and the continuation, copies them onto a fresh instance and runs invokeSuspend at
 * once. That result is true only when the first input is true and the second is false. Making a
 * new instance per call means emissions never share the two fields.
 */
package bottomnavigation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "welbemex.kurogo.bottomnavigation.BottomNavigationViewModel$isActive$2", f = "BottomNavigationViewModel.kt", l = {}, m = "invokeSuspend")
public final class ActiveStateCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set by invoke on the copy it creates, just before invokeSuspend reads them.
    public boolean hasMultipleItems;
    public boolean isSoftKeyboardVisible;

    public ActiveStateCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second, Object completion) {
        // Unboxing throws if either input is null. For example, inputs true and false give true,
        // while true and true give false.
        boolean multipleItems = (Boolean) first;
        boolean softKeyboardVisible = (Boolean) second;
        Continuation continuation = (Continuation) completion;
        ActiveStateCombiner combiner = new ActiveStateCombiner(3, continuation);
        combiner.hasMultipleItems = multipleItems;
        combiner.isSoftKeyboardVisible = softKeyboardVisible;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    // Active while there is more than one item and the soft keyboard is hidden.
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        boolean hasMultipleItems = this.hasMultipleItems;
        boolean isSoftKeyboardVisible = this.isSoftKeyboardVisible;
        return hasMultipleItems && !isSoftKeyboardVisible;
    }
}
