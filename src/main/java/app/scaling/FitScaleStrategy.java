package app.scaling;

import android.graphics.Rect;

import geometry.ImageSize;

/**
 * Fit counterpart of the cover strategy: scaleFit places the source inside the target. It is
 * scored by the same scale factor times a fill term and centred with inset offsets.
 */
public final class FitScaleStrategy extends ScaleStrategy {
    @Override
    public final float score(ImageSize source, ImageSize target) {
        if (source.width <= 0 || source.height <= 0) {
            return 0.0f;
        }

        // Stays 1 when the fitted width equals the source width.
        float multiplier = 1.0F;

        ImageSize result = source.scaleFit(target);
        float scale = result.width * 1.0F / source.width;
        if (scale > 1.0F) {
            // Scaled up: penalize by the inverse ratio
            multiplier *= (float) Math.pow(1.0F / scale, 1.1);
        } else {
            multiplier *= scale;
        }
        float fillWidth = result.width * 1.0F / target.width;
        float fillHeight = result.height * 1.0F / target.height;
        float noCrop = fillWidth + fillHeight;
        // Inverse square of the summed fill ratios. For result 100x50 in target 100x100, fill is 1
        // and 0.5, the sum is 1.5 and noCrop is about 0.444.
        noCrop = 1.0F / noCrop / noCrop;

        return noCrop * multiplier;
    }

    @Override
    public final Rect centeredRect(ImageSize source, ImageSize target) {
        int x, y;
        ImageSize result = source.scaleFit(target);
        // When the result is smaller than the target, x and y are zero or negative, so -x and -y
        // become positive insets.
        x = (result.width - target.width) / 2;
        y = (result.height - target.height) / 2;
        return new Rect(-x, -y, result.width - x, result.height - y);
    }
}
