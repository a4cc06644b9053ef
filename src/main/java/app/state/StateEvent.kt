package app.state

/** An event about the content pipelines' state. */
sealed class StateEvent {
    /** The pipelines were rebuilt. */
    object Reload : StateEvent()
}
