/*
 * Wires a connectivity banner to its view model inside a coroutine scope the caller supplies. bind
 * turns callbacks on the root view into flows and collects the insets events and the clicks in
 * that scope. It then writes the offline text once and observes offlineState so that busyBox
 * visibility follows it. Every collector runs in the given scope, so cancelling the scope stops
 * all of them.
 */
package app.content;

import android.widget.LinearLayout;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.databinding.ConnectivityMessageBinding;
import insets.ViewFlowBlock;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewClicksCollector;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectivityMessageBinder implements ViewBinder {
    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        // The casts run before the null checks. An argument of another type therefore throws
        // ClassCastException, while a null passes the cast and fails at the parameter check.
        ConnectivityMessageBinding connectivityMessageBinding = (ConnectivityMessageBinding) viewBinding;
        ConnectivityMessageViewModel connectivityMessageViewModel = (ConnectivityMessageViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(connectivityMessageBinding, "binding");
        Intrinsics.checkNotNullParameter(connectivityMessageViewModel, "viewModel");
        LinearLayout linearLayout = connectivityMessageBinding.rootView;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        // View events on the root are handled by ConnectivityInsetsCoroutine.
        ViewBindingUtilsKt.collectFlowIn(kotlinx.coroutines.flow.FlowKt.callbackFlow(new ViewFlowBlock(linearLayout, null)), coroutineScope, new ConnectivityInsetsCoroutine(connectivityMessageBinding, null));
        // A click anywhere on the root asks for a refresh; ConnectivityClickCoroutine refreshes
        // only when the connectivity state is TRUE.
        ViewBindingUtilsKt.collectFlowIn(kotlinx.coroutines.flow.FlowKt.callbackFlow(new ViewClicksCollector(linearLayout, null)), coroutineScope, new ConnectivityClickCoroutine(connectivityMessageViewModel, null));
        // The message is a string resolved once in the view model constructor, so it is set once
        // here and is not observed.
        connectivityMessageBinding.offlineMessage.setText(connectivityMessageViewModel.offlineMessage);
        ViewBindingUtilsKt.observeLifecycleFlow(connectivityMessageViewModel.offlineState, coroutineScope, new BusyBoxVisibilityCoroutine(connectivityMessageBinding, null));
    }
}
