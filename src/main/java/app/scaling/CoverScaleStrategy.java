/*
 * Scores and lays out cover scaling, where scaleCrop enlarges or shrinks the source to fill the
 * target and the overflow is cropped. score multiplies a scale factor, which favours shrinking
 * over enlarging, by a crop term. centeredRect centres the scaled image over the target.
 */
package app.scaling;

import android.graphics.Rect;

import geometry.ImageSize;

public final class CoverScaleStrategy extends ScaleStrategy {
    @Override
    public final float score(ImageSize source, ImageSize target) {
        // Guards the division by source.width below.
        if (source.width <= 0 || source.height <= 0) {
            return 0.0f;
        }

        float multiplier = 1.0F;

        ImageSize result = source.scaleCrop(target);
        float scale = result.width * 1.0F / source.width;
        if (scale > 1.0F) {
            // Scaled up: penalize by the inverse ratio
            multiplier *= (float) Math.pow(1.0F / scale, 1.1);
        } else {
            multiplier *= scale;
        }
        float dw = target.width * 1.0F / result.width;
        float dh = target.height * 1.0F / result.height;
        float keptFraction = dw * dh;
        // Inverse cube of the kept fraction. For example, target 100x100 and result 200x100 give
        // dw 0.5, dh 1, kept 0.5 and cropScore 8.
        float cropScore = 1.0F / keptFraction / keptFraction / keptFraction;

        return cropScore * multiplier;
    }

    @Override
    public final Rect centeredRect(ImageSize source, ImageSize target) {
        int x, y;
        ImageSize result = source.scaleCrop(target);
        // Half the overflow on each axis. Integer division drops an odd pixel, so an overflow of
        // 101 gives an offset of 50.
        x = (result.width - target.width) / 2;
        y = (result.height - target.height) / 2;
        return new Rect(-x, -y, result.width - x, result.height - y);
    }
}
