/*
 * Moves the view's selection to the id held by the view model. Each emission gets its own copy via
 * create. invokeSuspend sets the selected item only when the id is non-null and differs from the
 * view's current selection.
 */
package bottomnavigation;

import app.databinding.BottomNavBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.bottomnavigation.BottomNavigationViewModelBinder$bind$6", f = "BottomNavigationViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class SelectedItemBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object itemId;
    public final BottomNavBinding binding;

    public SelectedItemBinder(BottomNavBinding bottomNavBinding, Continuation continuation) {
        super(2, continuation);
        this.binding = bottomNavBinding;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SelectedItemBinder selectedItemBinder = new SelectedItemBinder(this.binding, continuation);
        selectedItemBinder.itemId = value;
        return selectedItemBinder;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SelectedItemBinder) create((Integer) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Integer selectedId = (Integer) this.itemId;
        BottomNavigationView bottomNavigationView = this.binding.getRoot();
        // The equality check stops a round trip: a selection the user made is written to
        // selectedItemId, comes back here with the same id, and is skipped. A null id, as before
        // any selection, leaves the view unchanged.
        if (selectedId != null && selectedId.intValue() != bottomNavigationView.getSelectedItemId()) {
            bottomNavigationView.setSelectedItemId(selectedId.intValue());
        }
        return Unit.INSTANCE;
    }
}
