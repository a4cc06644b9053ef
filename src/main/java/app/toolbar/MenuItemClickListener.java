/*
 * Adapts a menu item click to the stored function, passing the MenuItem in and returning the
 * function's Boolean result as the handled flag.
 */
package app.toolbar;

import android.view.MenuItem;

import kotlin.jvm.functions.Function1;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final Function1 callback;

    public MenuItemClickListener(MenuItemClickAction callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return (Boolean) this.callback.invoke(item);
    }
}
