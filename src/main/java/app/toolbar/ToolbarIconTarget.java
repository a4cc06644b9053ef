/*
 * Picasso target that sets a loaded bitmap as one toolbar menu item's icon. While loading, the
 * placeholder drawable goes on the item. On success the bitmap is wrapped in a BitmapDrawable,
 * which is tinted black when tinted is true and has any color filter cleared otherwise. Success
 * and failure both clear the toolbar tag that ToolbarMenuUpdater uses to hold this target.
 */
package app.toolbar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import com.dub.app.centralaz.R;

import com.squareup.picasso.Target;

import welbemex.kurogo.views.Toolbar;

public final class ToolbarIconTarget implements Target {
    public final Toolbar toolbar;
    public final MenuItem menuItem;
    /**
     * The menu updater sets this from whether the theme is light.
     */
    public final boolean tinted;

    public ToolbarIconTarget(Toolbar toolbar, MenuItem menuItem, boolean tinted) {
        this.toolbar = toolbar;
        this.menuItem = menuItem;
        this.tinted = tinted;
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
        menuItem.setIcon(drawable);
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
        View view = this.toolbar;
        // On failure the item keeps whatever icon it already had, such as the placeholder.
        view.setTag(R.id.toolbar_user_menu_picasso_target, null);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom loadedFrom) {
        Drawable drawable;
        if (bitmap != null) {
            Resources resources = this.toolbar.getResources();
            drawable = new BitmapDrawable(resources, bitmap);
            if (tinted) {
                DrawableTint.applyTint(drawable, Color.BLACK);
            } else {
                drawable.clearColorFilter();
            }
        } else {
            drawable = null;
        }
        menuItem.setIcon(drawable);
        View view = this.toolbar;
        view.setTag(R.id.toolbar_user_menu_picasso_target, null);
    }
}
