/*
 * Shows or removes the bottom navigation view according to the view model's visibility flag. Each
 * emission gets its own copy via create, which unboxes the Boolean into visible. invokeSuspend
 * then maps true to VISIBLE and false to GONE.
 */
package bottomnavigation;

import android.view.View;

import app.databinding.BottomNavBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.bottomnavigation.BottomNavigationViewModelBinder$bind$4", f = "BottomNavigationViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class VisibilityBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean visible;
    public final BottomNavBinding binding;

    public VisibilityBinder(BottomNavBinding bottomNavBinding, Continuation continuation) {
        super(2, continuation);
        this.binding = bottomNavBinding;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        VisibilityBinder visibilityBinder = new VisibilityBinder(this.binding, continuation);
        // Unboxing throws if the emitted value is null.
        visibilityBinder.visible = ((Boolean) value).booleanValue();
        return visibilityBinder;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((VisibilityBinder) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        int visibility = View.VISIBLE;
        boolean visible = this.visible;
        BottomNavigationView root = this.binding.getRoot();
        // Visible only when more than one item exists and the soft keyboard is hidden; gone in
        // every other case.
        if (!visible) {
            // GONE rather than INVISIBLE, so the bar gives up its layout space while hidden.
            visibility = View.GONE;
        }
        root.setVisibility(visibility);
        return Unit.INSTANCE;
    }
}
