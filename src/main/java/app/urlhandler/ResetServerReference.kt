/*
 * Wraps the reset callback as a no-argument function that calls it.
 */
package app.urlhandler

/** The "kgonative://resetserver" action: resets the app to choose its server again. */
class ResetServerReference(private val resetApp: () -> Unit) : () -> Unit {
    override fun invoke() = resetApp()
}
