/*
 * Checks that `NaturalOrder` sorts ascending and `ReverseOrder` sorts descending, that each one's
 * `reversed()` returns the other's single instance, and that comparing with null throws
 * NullPointerException.
 */
package app.ordering

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class OrderTest {
    @Test
    fun naturalSortsUpAndReverseSortsDownAndEachReversesToTheOther() {
        // Int.MIN_VALUE is in the list because a comparison by subtraction would overflow on it
        // and misorder the list. The expected orders rule that out.
        val values = listOf(3, Int.MIN_VALUE, 7, 0)
        assertEquals(listOf(Int.MIN_VALUE, 0, 3, 7), values.sortedWith(NaturalOrder.INSTANCE as Comparator<Int>))
        assertEquals(listOf(7, 3, 0, Int.MIN_VALUE), values.sortedWith(ReverseOrder.INSTANCE as Comparator<Int>))
        assertSame(ReverseOrder.INSTANCE, NaturalOrder.INSTANCE.reversed())
        assertSame(NaturalOrder.INSTANCE, ReverseOrder.INSTANCE.reversed())
    }

    @Test(expected = NullPointerException::class)
    fun nullIsRejected() {
        ReverseOrder.INSTANCE.compare(1, null)
    }
}
