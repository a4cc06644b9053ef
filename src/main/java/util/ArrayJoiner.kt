/*
 * Joins with bare commas, e.g. "a" and "b" give "a,b"; no values give an empty string.
 */
package util

/** Joins values into one comma-separated string, e.g. a list of MIME types. */
object ArrayJoiner {
    @JvmStatic
    fun join(vararg values: String): String = values.joinToString(",")
}
