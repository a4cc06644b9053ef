/*
 * Pushes a footer view model onto its text view in one pass. Background, text, text color and
 * clickability all come from values the view model computed beforehand. Clicks on the view are
 * collected in the given coroutine scope and handed on to a footer link coroutine.
 */
package app.binding;

import android.widget.TextView;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewClicksCollector;
import app.databinding.MenuFooterBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Binder between the view model and view binding, interacting with the binding and forwarding all
 * events to the view model.
 */
public final class MenuFooterViewModelBinder implements ViewBinder {

   @Override
   public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
      MenuFooterBinding footerBinding = (MenuFooterBinding) binding;
      MenuFooterViewModel footerViewModel = (MenuFooterViewModel) viewModel;
      Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
      Intrinsics.checkNotNullParameter(footerBinding, "binding");
      // The casts above let null through, and these checks then reject it with the parameter's
      // name.
      Intrinsics.checkNotNullParameter(footerViewModel, "viewModel");
      int backgroundColor = footerViewModel.colors.backgroundColor;
      TextView root = footerBinding.rootView;
      root.setBackgroundColor(backgroundColor);
      root.setText(footerViewModel.footerHtml);
      root.setTextColor(footerViewModel.textColor);
      root.setClickable(footerViewModel.clickable);
      // Each emitted click is passed to a MenuFooterLinkCoroutine bound to this view model, which
      // decides whether anything is opened.
      ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewClicksCollector(root, null)), coroutineScope, new MenuFooterLinkCoroutine(footerViewModel, null));
   }

   @Override
   public final Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }
}
