/*
 * Checks three scaling strategies that fit a 200x100 source into a 100x100 target, each judged by
 * its score and by the centered rect it places the source in. It also checks that an empty source
 * scores 0 and that `ScaleScoreComparator` puts the best-scoring size first.
 */
package app.scaling

import android.graphics.Rect
import geometry.ImageSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScaleStrategyTest {
    private val wide = ImageSize(200, 100)
    private val square = ImageSize(100, 100)

    @Test
    fun coverCropsTheOverflowEvenly() {
        assertEquals(8f, CoverScaleStrategy().score(wide, square), 1e-4f)
        // At scale 1 the height fits and the 200-wide source overflows by 100. That overflow is
        // split 50 per side, giving -50 to 150.
        assertEquals(Rect(-50, 0, 150, 100), CoverScaleStrategy().centeredRect(wide, square))
    }

    @Test
    fun fitShrinksAndCentersInside() {
        assertEquals(0.5f / 2.25f, FitScaleStrategy().score(wide, square), 1e-4f)
        // Halving 200x100 gives 100x50, which is centered vertically with 25 above and 25 below.
        assertEquals(Rect(0, 25, 100, 75), FitScaleStrategy().centeredRect(wide, square))
    }

    @Test
    fun stretchFillsTheTargetAndPaysForTheAspectChange() {
        assertEquals(0.5f / 8f, StretchScaleStrategy().score(wide, square), 1e-4f)
        assertEquals(Rect(0, 0, 100, 100), StretchScaleStrategy().centeredRect(wide, square))
    }

    @Test
    fun emptySourceScoresZeroAndTheComparatorPutsTheBestFirst() {
        assertEquals(0f, FitScaleStrategy().score(ImageSize(0, 100), square), 0f)
        val sizes = listOf(ImageSize(400, 100), square, wide)
        // Under the stretch strategy the square ranks first, then 2:1, then 4:1. The sizes are
        // compared through their strings.
        assertEquals(listOf(square, wide, ImageSize(400, 100)).map { it.toString() },
            sizes.sortedWith(ScaleScoreComparator(StretchScaleStrategy(), square) as Comparator<ImageSize>).map { it.toString() })
    }
}
