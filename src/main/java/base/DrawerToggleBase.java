/*
 * Extends appcompat's drawer toggle and keeps its activity, drawer and toolbar as public fields.
 * When a toolbar is given, a click on its navigation button opens or closes the start drawer, but
 * only while indicatorEnabled is true. setDrawerIndicatorEnabled keeps that flag in step with the
 * superclass. setPosition sets the arrow animation by hand. Delegate sends content descriptions to
 * the toolbar or to the activity's action bar, and reloads the indicator.
 */
package base;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dub.app.centralaz.R;

/**
 * The drawer toggle of appcompat with its state open to subclasses: the indicator flag, the
 * descriptions shown while closed and while opened, the arrow position and the toggle itself.
 * The toggle (toolbar button or home item) opens and closes the start drawer even while the
 * drawer is locked against swiping.
 */
public class DrawerToggleBase extends ActionBarDrawerToggle {
    public final Activity activity;
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    /**
     * An inner class, so it uses this toggle's toolbar and activity.
     */
    public final Delegate delegate = new Delegate();
    /** Described by what the button does: open while closed, close while opened. */
    public final int closedDescription = R.string.open_drawer;
    public final int openedDescription = R.string.close_drawer;
    /**
     * Starts true, like the superclass indicator; the override below keeps it in step.
     */
    public boolean indicatorEnabled = true;

    public DrawerToggleBase(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        if (toolbar != null) {
            // Set after super, so this replaces any listener the superclass put on the navigation
            // button. While the indicator is off, a click does nothing.
            toolbar.setNavigationOnClickListener(view -> {
                if (indicatorEnabled) {
                    toggle();
                }
            });
        }
    }

    @Override
    public void setDrawerIndicatorEnabled(boolean enable) {
        super.setDrawerIndicatorEnabled(enable);
        this.indicatorEnabled = enable;
    }

    /** 0 draws the indicator closed (three bars), 1 opened (the arrow). */
    public void setPosition(float position) {
        DrawerArrowDrawable arrow = getDrawerArrowDrawable();
        // Mirroring changes only at the ends: 1 turns it on, 0 turns it off. Positions in between
        // keep the last end's setting, so a slide keeps the direction it started with.
        if (position == 1.0f) {
            arrow.setVerticalMirror(true);
        } else if (position == 0.0f) {
            arrow.setVerticalMirror(false);
        }
        arrow.setProgress(position);
    }

    public void toggle() {
        // isDrawerVisible is also true while the drawer is partly slid in, so a toggle mid-slide
        // closes it.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /** Where the indicator lives: the toolbar, else the activity's action bar. */
    public final class Delegate {
        /**
         * Takes a string resource id. With no toolbar and an activity that provides no delegate
         * (or a null one), nothing is set.
         */
        public void setDescription(int description) {
            if (toolbar != null) {
                toolbar.setNavigationContentDescription(description);
            } else if (activity instanceof ActionBarDrawerToggle.DelegateProvider) {
                ActionBarDrawerToggle.Delegate bar = ((ActionBarDrawerToggle.DelegateProvider) activity).getDrawerToggleDelegate();
                if (bar != null) {
                    bar.setActionBarDescription(description);
                }
            }
        }

        /** Reloads the indicator drawn while the drawer indicator is off, which the theme can change. */
        public void updateIndicator() {
            // Runs the superclass's configuration handling with the current configuration, which
            // also syncs the indicator to the drawer's state.
            onConfigurationChanged(activity.getResources().getConfiguration());
        }
    }
}
