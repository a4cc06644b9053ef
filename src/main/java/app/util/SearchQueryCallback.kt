/*
 * A fun interface, so Kotlin callers can pass a lambda.
 */
package app.util

/** Told each search query the user submits. */
fun interface SearchQueryCallback {
    fun onQuerySubmitted(query: String?)
}
