/*
 * Wires the browser control bar's views to its view model within the given coroutine scope. bind
 * casts the generic binding and model to their concrete types and subscribes the bar to the theme.
 * It also subscribes the back, forward and refresh buttons to their enabled flags, so the buttons
 * follow the model. Clicks on the back, forward, open-external and refresh buttons are turned into
 * flows, and each flow's collector reacts to the view model. Every subscription runs in the scope
 * passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.databinding.BrowserControlBinding;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewClicksCollector;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class InternalBrowserControlBinder implements ViewBinder {
    public InternalBrowserControlBinder() {
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        // The casts run before the null checks. A binding or model of the wrong type throws
        // ClassCastException first, while a null passes the cast and then fails the check below.
        BrowserControlBinding binding = (BrowserControlBinding) viewBinding;
        InternalBrowserControlViewModel viewModel = (InternalBrowserControlViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ViewBindingUtilsKt.observeLatestLifecycle(viewModel.theme, coroutineScope, new BrowserControlsThemeAction(binding, null));
        ImageButton backButton = binding.backButton;
        // One ButtonEnabledAction class serves back, forward and refresh, and each button gets its
        // own instance bound to that button.
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.backEnabled, coroutineScope, new ButtonEnabledAction(backButton, null));
        Intrinsics.checkNotNull(backButton);
        // Each click on back arrives as an emission of the callback flow, and the go-back
        // collector runs once for it.
        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewClicksCollector(backButton, null)), coroutineScope, new InternalBrowserGoBackAction(viewModel, null));
        ImageButton forwardButton = binding.forwardButton;
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.forwardEnabled, coroutineScope, new ButtonEnabledAction(forwardButton, null));
        Intrinsics.checkNotNull(forwardButton);
        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewClicksCollector(forwardButton, null)), coroutineScope, new InternalBrowserGoForwardAction(viewModel, null));
        View openExternalButton = binding.openExternalButton;
        Intrinsics.checkNotNullExpressionValue(openExternalButton, "internalBrowserControlOpenExternalButton");
        // Open-external is not bound to any enabled flag, unlike the other three buttons.
        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewClicksCollector(openExternalButton, null)), coroutineScope, new InternalBrowserOpenExternalAction(viewModel, null));
        openExternalButton.setOnClickListener(new OpenExternalClickListener(viewModel));
        ImageButton refreshButton = binding.refreshButton;
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.refreshEnabled, coroutineScope, new ButtonEnabledAction(refreshButton, null));
        Intrinsics.checkNotNull(refreshButton);
        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewClicksCollector(refreshButton, null)), coroutineScope, new RefreshAction(viewModel, null));
    }
}
