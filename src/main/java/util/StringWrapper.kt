/*
 * One method that returns the wrapped value, typed Any? so it may be null.
 */
package util

/** A string handed on once (see events.SingleEvent). */
interface StringWrapper {
    fun getValue(): Any?
}
