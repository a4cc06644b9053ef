/*
 * Runs the click action of a menu item model when its item in the view is reselected. Each event
 * gets its own copy via create. invokeSuspend looks up the model in the view model's menuItems and
 * invokes its onClick only if the model exists, is enabled and has an action.
 */
package bottomnavigation;

import android.view.MenuItem;

import app.menu.MenuItemModel;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.bottomnavigation.BottomNavigationViewModelBinder$bind$3", f = "BottomNavigationViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuItemClickHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object menuItem;
    public final BottomNavigationViewModel viewModel;

    public MenuItemClickHandler(BottomNavigationViewModel bottomNavigationViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = bottomNavigationViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MenuItemClickHandler handler = new MenuItemClickHandler(this.viewModel, continuation);
        handler.menuItem = value;
        return handler;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((MenuItemClickHandler) create((MenuItem) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MenuItem menuItem = (MenuItem) this.menuItem;
        List list = (List) this.viewModel.menuItems.getValue();
        // A null list value is treated as empty, so no model is found and nothing runs.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        // The view item's id is used as a list index. For example, id 1 in a three-entry list
        // picks the second model, while a negative id or one past the end yields null and nothing
        // runs.
        MenuItemModel menuItemModel = (MenuItemModel) CollectionsKt.getOrNull(list, menuItem.getItemId());
        if (menuItemModel != null) {
            // Disabled models are cleared here so their action is skipped.
            if (!menuItemModel.getEnabled()) {
                menuItemModel = null;
            }
            if (!(menuItemModel == null || menuItemModel.getOnClick() == null)) {
                menuItemModel.getOnClick().invoke(menuItemModel);
            }
        }
        return Unit.INSTANCE;
    }
}
