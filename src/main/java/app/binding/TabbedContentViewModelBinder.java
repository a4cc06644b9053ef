/*
 * Wires a tabbed content view model to its binding within a coroutine scope. Below API 29 the
 * root's bottom padding follows the emitted insets. The root background follows the site theme,
 * and each selected section is passed to a section coroutine that also receives this binder. A
 * ViewBinderRegistry is resolved lazily through Koin on the first use of viewModelBinders.
 */
package app.binding;

import android.os.Build;
import android.widget.FrameLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.viewbinding.ViewBinderRegistry;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.databinding.TabbedContentViewModelBinding;
import insets.ViewFlowBlock;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/**
 * Binder between the view model and view binding, interacting with the binding and forwarding all
 * events to the view model.
 */
public final class TabbedContentViewModelBinder implements ViewBinder {
   public final Lazy viewModelBinders;

   public TabbedContentViewModelBinder() {
      // SYNCHRONIZED mode makes concurrent first reads resolve the registry once and share it.
      this.viewModelBinders = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceLazyInitializer(this));
   }

   @Override
   public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
      TabbedContentViewModelBinding tabBinding = (TabbedContentViewModelBinding) binding;
      TabbedContentViewModel tabViewModel = (TabbedContentViewModel) viewModel;
      // The casts let null through, and these checks then reject it with the parameter's name.
      Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
      Intrinsics.checkNotNullParameter(tabBinding, "binding");
      Intrinsics.checkNotNullParameter(tabViewModel, "viewModel");
      // Insets are applied by hand below API 29
      if (Build.VERSION.SDK_INT < 29) {
         FrameLayout root = tabBinding.rootView;
         Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
         // The padding coroutine receives each Insets value that the callback flow around the root
         // emits.
         ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewFlowBlock(root, null)), coroutineScope, new TabbedContentPaddingCoroutine(tabBinding, null));
      }
      TabbedContentBackgroundCoroutine backgroundCoroutine = new TabbedContentBackgroundCoroutine(tabBinding, null);
      // The theme and the selected section are observed on every API level, after the optional
      // inset collection is set up.
      ViewBindingUtilsKt.observeLatestLifecycle(tabViewModel.siteTheme, coroutineScope, backgroundCoroutine);
      // The section coroutine gets this binder as well as the binding.
      ViewBindingUtilsKt.observeLifecycleFlow(tabViewModel.selectedSection, coroutineScope, new TabbedContentSectionCoroutine(tabBinding, this, null));
   }

   @Override
   public final Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }

   /**
    * Resolves the [ViewBinderRegistry] from the component's scope.
    */
   public static final class ServiceLazyInitializer extends Lambda implements Function0 {
      public final KoinComponent component;

      public ServiceLazyInitializer(KoinComponent component) {
         super(0);
         this.component = component;
      }

      @Override
      public final Object invoke() {
         // A scope component uses its own scope, and any other component falls back to the Koin
         // root scope. The lookup has no qualifier and no parameters.
         KoinComponent koinComponent = this.component;
         // Fails at that first read if no ViewBinderRegistry can be resolved.
         return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ViewBinderRegistry.class), null, null);
      }
   }
}
