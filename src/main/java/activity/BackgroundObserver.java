/*
 * Watches site-theme changes for a MenuActivity and paints that activity's toolbar in the theme's
 * primary color.
 */
package activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.lifecycle.Observer;

import app.theme.SiteTheme;

public final class BackgroundObserver implements Observer {
    public final MenuActivity activity;

    public BackgroundObserver(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        SiteTheme siteTheme = (SiteTheme) value;
        View view = this.activity.toolbar;
        // A null theme or a missing toolbar leaves the background unchanged.
        if (view != null && siteTheme != null) {
            view.setBackground(new ColorDrawable(siteTheme.primaryColor));
        }
    }
}
