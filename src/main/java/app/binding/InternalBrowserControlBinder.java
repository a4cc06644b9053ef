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

/**
 * Connects the internal browser buttons to the view model. Each button's enabled state follows a
 * view model flow, and its clicks become actions.
 */
public final class InternalBrowserControlBinder implements ViewBinder {
    public InternalBrowserControlBinder() {
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        BrowserControlBinding binding = (BrowserControlBinding) viewBinding;
        InternalBrowserControlViewModel viewModel = (InternalBrowserControlViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        PageStateAction pageStateAction = new PageStateAction(binding, null);
        ViewBindingUtilsKt.observeLatestLifecycle(viewModel.pageState, coroutineScope, pageStateAction);
        ImageButton imageButton = binding.backButton;
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.backEnabled, coroutineScope, new ButtonEnabledAction(imageButton, null));
        Intrinsics.checkNotNull(imageButton);
        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewClicksCollector(imageButton, null)), coroutineScope, new InternalBrowserGoBackAction(viewModel, null));
        ImageButton imageButton2 = binding.forwardButton;
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.forwardEnabled, coroutineScope, new ButtonEnabledAction(imageButton2, null));
        Intrinsics.checkNotNull(imageButton2);
        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewClicksCollector(imageButton2, null)), coroutineScope, new InternalBrowserGoForwardAction(viewModel, null));
        // No enabled-state flow is bound to this button here, unlike the back, forward and refresh
        // buttons.
        View view = binding.openExternalButton;
        Intrinsics.checkNotNullExpressionValue(view, "internalBrowserControlOpenExternalButton");
        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewClicksCollector(view, null)), coroutineScope, new InternalBrowserOpenExternalAction(viewModel, null));
        view.setOnClickListener(new OpenExternalClickListener(viewModel));
        // The refresh button follows the same pattern: its enabled state comes from
        // refreshEnabled, and its clicks are passed on as REFRESH.
        ImageButton imageButton3 = binding.refreshButton;
        ViewBindingUtilsKt.observeLifecycleFlow(viewModel.refreshEnabled, coroutineScope, new ButtonEnabledAction(imageButton3, null));
        Intrinsics.checkNotNull(imageButton3);
        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewClicksCollector(imageButton3, null)), coroutineScope, new RefreshAction(viewModel, null));
    }
}
