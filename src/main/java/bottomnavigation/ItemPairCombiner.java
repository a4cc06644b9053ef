/*
 * Pairs the latest item colors with the latest content source list for a three-argument combine.
 * invoke copies both values onto a new instance and runs invokeSuspend right away. That wraps them
 * in a Pair without checking either one, so nulls pass through to the badge binder, which checks
 * for them.
 */
package bottomnavigation;

import app.theme.ItemColors;

import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "welbemex.kurogo.bottomnavigation.BottomNavigationViewModelBinder$bind$7", f = "BottomNavigationViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ItemPairCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set by invoke on the per-call copy; either field may be null.
    public ItemColors colors;
    public List sources;

    public ItemPairCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second, Object completion) {
        ItemColors itemColors = (ItemColors) first;
        List<ContentTabSource> sources = (List) second;
        Continuation continuation = (Continuation) completion;
        ItemPairCombiner combiner = new ItemPairCombiner(3, continuation);
        combiner.colors = itemColors;
        combiner.sources = sources;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return new Pair(this.colors, this.sources);
    }
}
