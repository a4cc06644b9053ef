/*
 * Tints a drawable with a SRC_ATOP colour filter. It uses BlendModeColorFilter on Android Q and
 * later, and PorterDuffColorFilter on earlier versions.
 */
package app.toolbar;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class DrawableTint {
    /**
     * Replaces the drawable's color filter with one tinted by tint. On API 29 and above, a null
     * blend mode leaves the filter null, which clears any tint.
     */
    public static final void applyTint(Drawable drawable, int tint) {
        int sdkInt = Build.VERSION.SDK_INT;
        ColorFilter filter = null;
        // BlendMode and BlendModeColorFilter exist only from API 29, so older devices take the
        // PorterDuff branch.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            android.graphics.BlendMode blendMode = android.graphics.BlendMode.SRC_ATOP;
            if (blendMode != null) {
                filter = new android.graphics.BlendModeColorFilter(tint, blendMode);
            }
        } else {
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            if (mode != null) {
                filter = new PorterDuffColorFilter(tint, mode);
            }
        }
        // SRC_ATOP paints the tint only where the drawable is opaque, so an icon keeps its shape
        // while taking the tint's colour.
        drawable.setColorFilter(filter);
    }
}
