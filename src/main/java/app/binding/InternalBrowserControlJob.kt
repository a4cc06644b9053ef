/*
 * Turns browser-control actions from a view model's actions flow into calls on the current browser
 * control. collect suspends for as long as the flow keeps emitting. Each action is handled in
 * emission order by the collector.
 */
package app.binding

import app.binding.InternalBrowserControlViewModel.Action
import content.web.NoBrowserControl
import kotlinx.coroutines.flow.FlowCollector

class InternalBrowserControlJob(
    private val viewModel: WebViewViewModel,
    private val controller: ContentViewModel
) {

    suspend operator fun invoke(sourceOfControlEvents: InternalBrowserControlViewModel) {
        sourceOfControlEvents.actions.collect(ControlEventCollector(viewModel, controller))
    }

    private class ControlEventCollector(
        private val viewModel: WebViewViewModel,
        private val controller: ContentViewModel
    ) : FlowCollector<Action> {

        override suspend fun emit(value: Action) {
            // The control is read again for every action, so a control swapped in later is the one
            // used. A null state falls back to NoBrowserControl.
            val control = viewModel.browserControlState.value ?: NoBrowserControl
            when (value) {
                Action.GO_BACK -> {
                    control.goBack()
                }
                Action.GO_FORWARD -> {
                    control.goForward()
                }
                Action.OPEN_IN_EXTERNAL_BROWSER -> {
                    // Opening outside reselects the current URL. Nothing happens when the URL state or its
                    // url is null.
                    viewModel.urlState.value?.url?.let { controller.onUrlSelected(it) }
                }
                Action.REFRESH -> {
                    control.reload()
                }
            }
        }
    }
}
