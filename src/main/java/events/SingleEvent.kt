/*
 * consume flips the flag with compareAndSet, so across threads exactly one call gets the value.
 * getValue and getScript share that flag, so reading the event either way uses it up.
 */
package events

import app.events.JsEvalPayload
import java.util.concurrent.atomic.AtomicBoolean
import util.StringWrapper

/**
 * A value to act on once: the first [consume] gives it, later ones give null (a LiveData replays
 * its last value to each new observer). Read as a string it is a [StringWrapper], read as a script
 * a [JsEvalPayload].
 */
class SingleEvent<T>(private val value: T) : StringWrapper, JsEvalPayload {
    private val consumed = AtomicBoolean(false)

    fun consume(): T? = if (consumed.compareAndSet(false, true)) value else null

    override fun getValue(): Any? = consume()

    override fun getScript(): Any? = consume()
}
