/*
 * For example, combine("a", 0, 31) is (0 + 97) * 31 = 3007, and an overflow wraps as in int
 * arithmetic.
 */
package hash;

/** One step of a data-class hash: (accumulated + hash of value) * multiplier, null hashing to 0. */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static int combine(String value, int accumulated, int multiplier) {
        return (accumulated + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
