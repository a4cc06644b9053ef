/*
 * Comparator over ImageSize objects that orders them by one strategy's score against a fixed
 * target.
 */
package app.scaling;

import geometry.ImageSize;

import java.util.Comparator;

public final class ScaleScoreComparator implements Comparator {
    public final ScaleStrategy strategy;
    public final ImageSize target;

    public ScaleScoreComparator(ScaleStrategy strategy, ImageSize target) {
        this.strategy = strategy;
        this.target = target;
    }

    // Higher scores sort first
    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped to give descending order. Each comparison computes both
        // scores, and a non-ImageSize element throws ClassCastException.
        return Float.compare(strategy.score((ImageSize) second, target), strategy.score((ImageSize) first, target));
    }
}
