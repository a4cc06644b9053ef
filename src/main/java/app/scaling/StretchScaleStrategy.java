/*
 * Scores stretching the source to exactly the target size, without keeping the aspect ratio, and
 * lays it out as the whole target rectangle.
 */
package app.scaling;

import android.graphics.Rect;

import geometry.ImageSize;

public final class StretchScaleStrategy extends ScaleStrategy {
    @Override
    public final float score(ImageSize source, ImageSize target) {
        if (source.width <= 0 || source.height <= 0) {
            return 0.0f;
        }

        float dw = source.width * 1.0F / target.width;
        // Folding each ratio to at least 1 makes doubling and halving score the same.
        if (dw < 1F) {
            dw = 1F / dw;
        }
        float dh = source.height * 1.0F / target.height;
        if (dh < 1F) {
            dh = 1F / dh;
        }
        float dimensions = 1.0F / dw / dh;

        float sourceRatio = source.width * 1.0F / source.height;
        float targetRatio = target.width * 1.0F / target.height;
        float change = sourceRatio / targetRatio;
        if (change < 1F) {
            change = 1F / change;
        }
        // For source 200x100 and target 100x100: dw is 2 and dh is 1, so dimensions is 0.5. The
        // ratio change of 2 gives 1/8, for a final score of 0.0625.
        change = 1.0F / change / change / change;

        return change * dimensions;
    }

    @Override
    public final Rect centeredRect(ImageSize source, ImageSize target) {
        // Ignores the source, because stretching always fills the target exactly.
        return new Rect(0, 0, target.width, target.height);
    }
}
