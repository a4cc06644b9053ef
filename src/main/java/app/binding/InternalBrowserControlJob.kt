package app.binding

import content.web.NoBrowserControl
import kotlinx.coroutines.flow.FlowCollector

class InternalBrowserControlJob(
    private val viewModel: MenuViewModel,
    private val controller: ContentViewModel
) {

    suspend operator fun invoke(sourceOfControlEvents: ContentResultEvent) {
        // Suspends until the event flow completes or the caller is cancelled.
        sourceOfControlEvents.events.collect(ControlEventCollector(viewModel, controller))
    }

    private class ControlEventCollector(
        private val viewModel: MenuViewModel,
        private val controller: ContentViewModel
    ) : FlowCollector<ContentResultEvent.ControlEvent> {

        override suspend fun emit(value: ContentResultEvent.ControlEvent) {
            // With no browser control set, NoBrowserControl receives back, forward and reload
            // events.
            val control = viewModel.browserControlState.value ?: NoBrowserControl
            when (value) {
                ContentResultEvent.ControlEvent.GoBack -> {
                    control.goBack()
                }
                ContentResultEvent.ControlEvent.GoForward -> {
                    control.goForward()
                }
                ContentResultEvent.ControlEvent.GoHome -> {
                    // GoHome reselects the current URL. Nothing happens when the URL state or its
                    // url is null.
                    viewModel.urlState.value?.url?.let { controller.onUrlSelected(it) }
                }
                ContentResultEvent.ControlEvent.Reload -> {
                    control.reload()
                }
            }
        }
    }
}
