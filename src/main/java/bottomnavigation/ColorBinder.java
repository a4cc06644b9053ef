package bottomnavigation;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import app.theme.ItemColors;
import app.databinding.BottomNavBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.bottomnavigation.BottomNavigationViewModelBinder$bind$5", f = "BottomNavigationViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ColorBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final BottomNavBinding $binding;
    public final BottomNavigationBinder this$0;

    public ColorBinder(BottomNavigationBinder bottomNavigationBinder, BottomNavBinding bottomNavBinding, Continuation continuation) {
        super(2, continuation);
        this.this$0 = bottomNavigationBinder;
        this.$binding = bottomNavBinding;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ColorBinder colorBinder = new ColorBinder(this.this$0, this.$binding, continuation);
        colorBinder.L$0 = obj;
        return colorBinder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ColorBinder) create((ItemColors) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ItemColors itemColors = (ItemColors) this.L$0;
        Integer num = null;
        Integer num2 = itemColors != null ? itemColors.getBackgroundColor() : null;
        // A missing background color clears the background drawable rather than keeping the
        // previous color.
        if (num2 != null) {
            this.$binding.getRoot().setBackgroundColor(num2.intValue());
        } else {
            this.$binding.getRoot().setBackground((Drawable) null);
        }
        BottomNavigationView bottomNavigationView = this.$binding.getRoot();
        Integer boxInt = itemColors != null ? Boxing.boxInt(itemColors.getSelectedColor()) : null;
        if (itemColors != null) {
            num = Boxing.boxInt(itemColors.getUnselectedColor());
        }
        // Checked and pressed items take the selected color, every other state the unselected one.
        Pair[] pairArr = new Pair[3];
        // Order matters because ColorStateList takes the first matching state set. The empty set
        // catch-all must stay last, or it would shadow the selected color.
        if (boxInt != null) {
            pairArr[0] = new Pair(new int[]{android.R.attr.state_checked}, Integer.valueOf(boxInt.intValue()));
        } else {
            pairArr[0] = null;
        }
        if (boxInt != null) {
            pairArr[1] = new Pair(new int[]{android.R.attr.state_pressed}, Integer.valueOf(boxInt.intValue()));
        } else {
            pairArr[1] = null;
        }
        if (num != null) {
            pairArr[2] = new Pair(new int[0], Integer.valueOf(num.intValue()));
        } else {
            pairArr[2] = null;
        }

        // Drops absent entries, so state sets and colors stay the same length.
        Pair[] presentPairs = (Pair[]) ArraysKt.filterNotNull(pairArr).toArray(new Pair[0]);
        Pair[] statesToColors = Arrays.copyOf(presentPairs, presentPairs.length);
        ArrayList states = new ArrayList(statesToColors.length);
        ArrayList colors = new ArrayList(statesToColors.length);
        for (Pair pair : statesToColors) {
            states.add(pair.getFirst());
            colors.add(pair.getSecond());
        }
        int[][] stateSets = (int[][]) states.toArray(new int[0][]);
        int[] colorValues = new int[colors.size()];
        int i = 0;
        Iterator iterator = colors.iterator();
        while (iterator.hasNext()) {
            colorValues[i] = ((Number) iterator.next()).intValue();
            i++;
        }
        // With null ItemColors no pairs remain and an empty ColorStateList is applied.
        ColorStateList colorStateList2 = new ColorStateList(stateSets, colorValues);
        // Text and icons share one list, so they always tint alike.
        bottomNavigationView.setItemTextColor(colorStateList2);
        bottomNavigationView.setItemIconTintList(colorStateList2);
        return Unit.INSTANCE;
    }
}
