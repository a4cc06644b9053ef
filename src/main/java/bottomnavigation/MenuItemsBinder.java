/*
 * Rebuilds the bottom navigation menu from a list of menu item models on each emission. Each
 * emission gets its own copy via create. invokeSuspend clears the menu, then adds one item per
 * model in list order using the model's id, title and list position. It also sets an icon that
 * switches to the selected image when one is given. Items from an earlier list are removed because
 * the menu is cleared first.
 */
package bottomnavigation;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Menu;
import android.view.MenuItem;

import app.databinding.BottomNavBinding;
import app.menu.MenuItemModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.bottomnavigation.BottomNavigationViewModelBinder$bind$1", f = "BottomNavigationViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuItemsBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object items;
    public final BottomNavBinding binding;
    public final BottomNavigationBinder binder;

    public MenuItemsBinder(BottomNavigationBinder bottomNavigationBinder, BottomNavBinding bottomNavBinding, Continuation continuation) {
        super(2, continuation);
        this.binder = bottomNavigationBinder;
        this.binding = bottomNavBinding;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MenuItemsBinder itemsBinder = new MenuItemsBinder(this.binder, this.binding, continuation);
        itemsBinder.items = value;
        return itemsBinder;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((MenuItemsBinder) create((List) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        List list = (List) this.items;
        BottomNavigationView bottomNavigationView = this.binding.getRoot();
        // A null list throws here, before the menu is touched, so the old items stay.
        Intrinsics.checkNotNull(list);
        Menu menu = bottomNavigationView.getMenu();
        // Clearing first keeps the menu equal to the list; without it, repeated emissions would
        // append duplicate items.
        menu.clear();
        int position = 0;
        for (Object next : list) {
            int nextPosition = position + 1;
            Drawable drawable = null;
            // The position counter can only go negative after int overflow, which
            // throwIndexOverflow reports.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            MenuItemModel menuItemModel = (MenuItemModel) next;
            // The list position becomes the item's order, and the id comes from the model
            // unchecked, duplicates included. MenuItemClickHandler later uses this id as an index
            // into menuItems.
            MenuItem item = menu.add(0, menuItemModel.getId(), position, menuItemModel.getTitle());
            Resources resources = bottomNavigationView.getResources();
            Integer iconRes = menuItemModel.getIcon();
            // Without an icon resource the item gets no icon; a selected icon given without a
            // plain icon is ignored.
            if (iconRes != null) {
                int icon = iconRes.intValue();
                StateListDrawable stateListDrawable = new StateListDrawable();
                Integer selectedIconRes = menuItemModel.getSelectedIcon();
                // The selected icon applies while the item is selected, the plain icon otherwise.
                if (selectedIconRes != null) {
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, resources.getDrawable(selectedIconRes.intValue()));
                }
                // The empty state set is added last because StateListDrawable uses the first
                // matching entry. If it were added first, it would also match the selected state.
                stateListDrawable.addState(new int[0], resources.getDrawable(icon));
                drawable = stateListDrawable;
            }
            if (drawable != null) {
                item.setIcon(drawable);
            }
            position = nextPosition;
        }
        return Unit.INSTANCE;
    }
}
