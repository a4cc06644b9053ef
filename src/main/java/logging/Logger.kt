/*
 * Sends messages to Timber: log and d at debug, info and i at info, warn and w at warning, v at
 * verbose.
 */
package logging

import timber.log.Timber

/** The app's log: Timber underneath. */
object Logger {
    /**
     * Lets Java call Logger.log(...) without going through INSTANCE.
     */
    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun info(message: String) = Timber.i(message)

    @JvmStatic
    fun warn(message: String) = Timber.w(message)

    @JvmStatic
    fun d(message: String) = Timber.d(message)

    @JvmStatic
    fun i(message: String) = Timber.i(message)

    @JvmStatic
    fun w(message: String) = Timber.w(message)

    @JvmStatic
    fun v(message: String) = Timber.v(message)

    /** Formatted logging ("%s" arguments), for Java callers. */
    @JvmField
    val tree = Tree()

    class Tree {
        // The varargs are spread into Timber's own format arguments, so "%s" placeholders are
        // filled by Timber.
        fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
        fun info(message: String, vararg args: Any?) = Timber.i(message, *args)
        fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
    }
}
