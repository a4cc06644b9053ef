/*
 * A plain click listener that emits OPEN_IN_EXTERNAL_BROWSER into the control view model's action
 * flow. tryEmit never suspends, so the emit can run inside the click callback.
 */
package app.binding

import android.view.View

/** A click on the open-external button: sends OPEN_IN_EXTERNAL_BROWSER. */
class OpenExternalClickListener(private val viewModel: InternalBrowserControlViewModel) : View.OnClickListener {
    override fun onClick(view: View) {
        viewModel.actions.tryEmit(InternalBrowserControlViewModel.Action.OPEN_IN_EXTERNAL_BROWSER)
    }
}
