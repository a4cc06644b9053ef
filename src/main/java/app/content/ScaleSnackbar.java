/*
 * A snackbar-style transient bar whose content view is revealed and hidden by scaling it
 * vertically. The bar itself only forwards its arguments to BaseTransientBottomBar. The nested
 * callback, given the content view, runs the animations when the base class triggers them.
 */
package app.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class ScaleSnackbar extends BaseTransientBottomBar<ScaleSnackbar> {
    public static final int DEFAULT_FLAGS;

    static {
        // Zero, so no flag bits are set by default.
        DEFAULT_FLAGS = 0;
    }

    public ScaleSnackbar(Context context, ViewGroup viewGroup, View view, com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(context, viewGroup, view, contentViewCallback);
    }

    // Shows and hides the content by scaling it vertically
    public static final class ScaleAnimationCallback implements com.google.android.material.snackbar.ContentViewCallback {
        /**
         * The view whose scaleY is animated; its pivot decides where it grows from.
         */
        public final View view;

        public ScaleAnimationCallback(View view) {
            this.view = view;
        }

        @Override
        public final void animateContentIn(int delay, int duration) {
            View view = this.view;
            // Starts from zero height so the reveal always plays in full. Delay and duration are in
            // milliseconds.
            view.setScaleY(0.0f);
            view.animate().scaleY(1.0f).setDuration(duration).setStartDelay(delay);
        }

        @Override
        public final void animateContentOut(int delay, int duration) {
            View view = this.view;
            // The view is reset to full height first so the hide always animates over the whole
            // range.
            view.setScaleY(1.0f);
            // The animation goes from 1 to 0 over the given duration in milliseconds.
            view.animate().scaleY(0.0f).setDuration(duration).setStartDelay(0);
        }
    }
}
