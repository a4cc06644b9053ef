/*
 * An immutable pixel size whose scaling multiplies both sides by one factor and rounds each side.
 * For 100x50 against 200x200 the ratios are 2 and 4: scaleCrop uses 4 and gives 400x200, while
 * scaleFit uses 2 and gives 200x100.
 */
package geometry;

/**
 * A width and height in pixels, scaled to cover or to fit another size with its aspect kept.
 */
public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Scaled so that it covers the target: the larger of the two ratios. */
    public ImageSize scaleCrop(ImageSize target) {
        return scale(Math.max(target.width * 1.0F / width, target.height * 1.0F / height));
    }

    /** Scaled so that it fits inside the target: the smaller of the two ratios. */
    public ImageSize scaleFit(ImageSize target) {
        return scale(Math.min(target.width * 1.0F / width, target.height * 1.0F / height));
    }

    private ImageSize scale(float factor) {
        // Each side is rounded on its own, so the aspect can drift by a pixel.
        return new ImageSize(Math.round(width * factor), Math.round(height * factor));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
