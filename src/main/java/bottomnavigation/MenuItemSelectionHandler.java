/*
 * Records a menu item selection from the view into the view model. Each event gets its own copy
 * via create, which holds the MenuItem, and invokeSuspend stores that item's id in selectedItemId.
 * LiveData.setValue must be called on the main thread, so the collecting scope has to run there.
 */
package bottomnavigation;

import android.view.MenuItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.bottomnavigation.BottomNavigationViewModelBinder$bind$2", f = "BottomNavigationViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuItemSelectionHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object menuItem;
    public final BottomNavigationViewModel viewModel;

    public MenuItemSelectionHandler(BottomNavigationViewModel bottomNavigationViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = bottomNavigationViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MenuItemSelectionHandler handler = new MenuItemSelectionHandler(this.viewModel, continuation);
        handler.menuItem = value;
        return handler;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((MenuItemSelectionHandler) create((MenuItem) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Writes the view's own id back. SelectedItemBinder compares it with the view's current
        // selection before acting on it.
        this.viewModel.selectedItemId.setValue(Boxing.boxInt(((MenuItem) this.menuItem).getItemId()));
        return Unit.INSTANCE;
    }
}
