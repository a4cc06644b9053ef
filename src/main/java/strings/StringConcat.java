/*
 * Joins a prefix and a boolean by string concatenation, e.g. "ready=" and true give "ready=true".
 */
package strings;

/** A prefix followed by a value, for log lines. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String prefix, boolean value) {
        return prefix + value;
    }
}
