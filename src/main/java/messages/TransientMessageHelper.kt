/*
 * Brief-message contract; it suspends, so implementations may await the current activity.
 */
package messages

/** Shows a short message to the user over the current screen. */
interface TransientMessageHelper {
    suspend fun showMessage(message: String)
}
