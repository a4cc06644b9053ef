/*
 * Drawer listener for MenuActivity. It moves the toggle indicator to fully closed or fully open,
 * updates its accessibility description when the indicator is enabled, and refreshes the
 * activity's options menu so the menu matches the drawer state.
 */
package activity;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import base.DrawerToggleBase;

import welbemex.kurogo.views.Toolbar;

import site.SiteData;

public final class DrawerToggle extends DrawerToggleBase {
    public final MenuActivity menuActivity;

    public DrawerToggle(MenuActivity menuActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar);
        this.menuActivity = menuActivity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        setPosition(0.0f);
        if (this.indicatorEnabled) {
            this.delegate.setDescription(this.closedDescription);
        }
        this.menuActivity.supportInvalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened(View view) {
        setPosition(1.0f);
        if (this.indicatorEnabled) {
            this.delegate.setDescription(this.openedDescription);
        }
        // Load the navigation menu on open if it is not available yet
        if (SiteData.getNavigationMenu() == null) {
            // Returning here skips the menu refresh. MenuActivity.navigationMenuUpdate invalidates
            // the options menu once it is handed new menu data.
            new MenuActivity.FetchNavigationTask().execute(new Void[0]);
            return;
        }
        this.menuActivity.supportInvalidateOptionsMenu();
    }
}
