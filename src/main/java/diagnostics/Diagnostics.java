/*
 * Logs a warning formatted as the message, a colon, then the subject's string form.
 */
package diagnostics;

/** Warnings about a value in an unexpected state: Timber underneath. */
public final class Diagnostics {
    private Diagnostics() {
    }

    public static void warn(Object subject, String message) {
        timber.log.Timber.w("%s: %s", message, subject);
    }
}
