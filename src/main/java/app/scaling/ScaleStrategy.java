/*
 * Abstract base for fitting one image size into another; subclasses supply both the fit score and
 * the placement rectangle.
 */
package app.scaling;

import android.graphics.Rect;

import geometry.ImageSize;

/**
 * How an image of one size is placed into another: how well it fits, and where it lands.
 */
public abstract class ScaleStrategy {
    public abstract float score(ImageSize source, ImageSize target);

    public abstract Rect centeredRect(ImageSize source, ImageSize target);
}
