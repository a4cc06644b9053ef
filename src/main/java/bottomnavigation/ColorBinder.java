/*
 * Applies ItemColors to the bottom navigation view: the background color, plus one color state
 * list used for both item text and icon tint. Each emission runs on its own copy via create. With
 * null colors the background drawable is cleared and the state list is built from no entries.
 */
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
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.bottomnavigation.BottomNavigationViewModelBinder$bind$5", f = "BottomNavigationViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ColorBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds this emission's ItemColors, which may be null.
    public Object colors;
    public final BottomNavBinding binding;
    public final BottomNavigationBinder binder;

    public ColorBinder(BottomNavigationBinder bottomNavigationBinder, BottomNavBinding bottomNavBinding, Continuation continuation) {
        super(2, continuation);
        this.binder = bottomNavigationBinder;
        this.binding = bottomNavBinding;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ColorBinder colorBinder = new ColorBinder(this.binder, this.binding, continuation);
        colorBinder.colors = value;
        return colorBinder;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ColorBinder) create((ItemColors) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ItemColors itemColors = (ItemColors) this.colors;
        Integer unselectedColor = null;
        // The background color is nullable on its own, unlike the selected and unselected colors.
        // A null background removes the background drawable rather than keeping the old one.
        Integer backgroundColor = itemColors != null ? itemColors.getBackgroundColor() : null;
        if (backgroundColor != null) {
            this.binding.getRoot().setBackgroundColor(backgroundColor.intValue());
        } else {
            this.binding.getRoot().setBackground((Drawable) null);
        }
        BottomNavigationView bottomNavigationView = this.binding.getRoot();
        Integer selectedColor = itemColors != null ? Boxing.boxInt(itemColors.getSelectedColor()) : null;
        if (itemColors != null) {
            unselectedColor = Boxing.boxInt(itemColors.getUnselectedColor());
        }
        // Checked and pressed items take the selected color, every other state the unselected one.
        Pair[] statePairs = new Pair[3];
        // Slot order matters because ColorStateList picks the first state set that matches. The
        // empty set must come last, or it would match every state and hide the checked and pressed
        // colors.
        if (selectedColor != null) {
            statePairs[0] = new Pair(new int[]{android.R.attr.state_checked}, selectedColor);
        } else {
            statePairs[0] = null;
        }
        if (selectedColor != null) {
            statePairs[1] = new Pair(new int[]{android.R.attr.state_pressed}, selectedColor);
        } else {
            statePairs[1] = null;
        }
        if (unselectedColor != null) {
            statePairs[2] = new Pair(new int[0], unselectedColor);
        } else {
            statePairs[2] = null;
        }

        // Null slots are dropped, so a null ItemColors yields empty arrays. A non-null one always
        // yields all three pairs, since both colors are then present.
        Pair[] presentPairs = (Pair[]) ArraysKt.filterNotNull(statePairs).toArray(new Pair[0]);
        Pair[] statesToColors = Arrays.copyOf(presentPairs, presentPairs.length);
        ArrayList states = new ArrayList(statesToColors.length);
        ArrayList colors = new ArrayList(statesToColors.length);
        // Splits the pairs into parallel lists, where index i of the state sets matches index i of
        // the colors. For example: checked gives selected, pressed gives selected, and the empty
        // set gives unselected.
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
        ColorStateList colorStateList = new ColorStateList(stateSets, colorValues);
        // The same list goes to both text and icon, so they change color together when an item is
        // checked or pressed.
        bottomNavigationView.setItemTextColor(colorStateList);
        bottomNavigationView.setItemIconTintList(colorStateList);
        return Unit.INSTANCE;
    }
}
