/*
 * Mutable holder pairing a candidate size with its scoring strategy and a rank.
 */
package app.scaling;

import geometry.ImageSize;

public final class ScaleCandidate {
    public ImageSize size;
    public ScaleStrategy strategy;
    public int rank;
}
