/*
 * getScript is typed Any?, so the script may be null or of any type.
 */
package app.events

/** A script for the web view to run once (see events.SingleEvent). */
interface JsEvalPayload {
    fun getScript(): Any?
}
