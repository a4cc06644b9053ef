/*
 * Holds a drawable and an icon style; when run, it hands the drawable to DrawableTint with a
 * colour picked from the style.
 */
package runners;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import app.toolbar.DrawableTint;

/**
 * Tints a toolbar icon for the site's icon style: DARK (4) paints it black for light toolbars,
 * LIGHT (11) white for dark ones.
 */
public final class DrawableRunnable implements Runnable {
    public static final int DARK = 4;
    public static final int LIGHT = 11;
    public final Drawable drawable;
    public final int style;

    public DrawableRunnable(Drawable drawable, int style) {
        this.drawable = drawable;
        this.style = style;
    }

    @Override
    public final void run() {
        // Only DARK gives black; LIGHT and any other style value give white.
        DrawableTint.applyTint(this.drawable, this.style == DARK ? Color.BLACK : Color.WHITE);
    }
}
