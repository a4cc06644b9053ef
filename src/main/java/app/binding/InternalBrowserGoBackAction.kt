/*
 * Handles each back-button click by emitting GO_BACK into the control view model's action flow.
 */
package app.binding

import kotlin.coroutines.Continuation

/** Runs once per click on the back button: sends GO_BACK. */
class InternalBrowserGoBackAction(private val viewModel: InternalBrowserControlViewModel) : suspend (Unit) -> Unit {

    constructor(viewModel: InternalBrowserControlViewModel, completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(click: Unit) {
        // tryEmit never suspends, so the click handling does not wait for a collector.
        viewModel.actions.tryEmit(InternalBrowserControlViewModel.Action.GO_BACK)
    }
}
