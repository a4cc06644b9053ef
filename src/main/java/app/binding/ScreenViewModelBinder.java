/*
 * Binds a screen view model to its layout by starting flow collections in the coroutine scope
 * passed to bind. One shared flow of the root view's window insets is combined twice: once with
 * the bottom navigation's shown flag, which goes to BottomInsetPaddingCollector, and once with the
 * current toolbar's visibility, which goes to ContentPaddingCollector. Separate collections follow
 * the bottom navigation, the toolbar, the screen content and the navigation menu. The binder
 * registry comes from ViewBinderRegistryResolver, with this binder as the Koin component.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.databinding.ScreenViewModelBinding;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import insets.ViewFlowBlock;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import app.viewbinding.ViewBinderRegistry;
import kotlin.LazyKt;

/**
 * Wires a content page view model to its layout. The view model behind binderRegistry is looked
 * up only on first use.
 */
public final class ScreenViewModelBinder implements ViewBinder {
    /**
     * kotlin.LazyKt.lazy without a mode argument is synchronized, so concurrent first reads
     * resolve the registry only once.
     */
    public final Lazy<ViewBinderRegistry> binderRegistry;

    public ScreenViewModelBinder() {
        // Passing this works because the binder is the KoinComponent the resolver takes its scope
        // or Koin instance from.
        this.binderRegistry = LazyKt.lazy(new ViewBinderRegistryResolver(this));
    }

    @Override
    public final Koin getKoin() {
        // Uses KoinComponent's default implementation rather than a Koin instance held by this
        // binder.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        // The casts run before the null checks. A binding or model of the wrong type fails with
        // ClassCastException, while a null passes the cast and then fails checkNotNullParameter.
        ScreenViewModelBinding binding = (ScreenViewModelBinding) viewBinding;
        ScreenViewModel viewModel = (ScreenViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ConstraintLayout constraintLayout = binding.root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        // Window insets shared while collected, without replay
        SharedFlow insetsFlow = FlowKt.shareIn(FlowKt.callbackFlow(new ViewFlowBlock(constraintLayout, null)), coroutineScope, SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), 0);
        MutableStateFlow bottomNavigationState = viewModel.bottomNavigation;
        // Whether the bar shows is derived from bottomNavigationState. Its combination with the
        // insets drives BottomInsetPaddingCollector.
        Flow bottomNavigationShown = FlowKt.transformLatest(bottomNavigationState, new BottomNavigationShownCollector(3, null));
        // combine emits nothing until both inputs have emitted at least once, and after that it
        // emits again on each new value of either input.
        ViewBindingUtilsKt.collectFlowIn(FlowKt.combine(bottomNavigationShown, insetsFlow, FlowCombiner.INSTANCE), coroutineScope, new BottomInsetPaddingCollector(binding, null));
        // bottomNavigationState is collected twice: once through the insets combination above, and
        // once here for the bar itself.
        ViewBindingUtilsKt.launchCollectLatest(bottomNavigationState, coroutineScope, new BottomNavigationBindJob(binding, this, null));
        MutableStateFlow toolbarState = viewModel.toolbar;
        // bind is not a suspend function, so it only starts these collections in coroutineScope
        // and returns without waiting for any value.
        ViewBindingUtilsKt.launchCollectLatest(toolbarState, coroutineScope, new ToolbarBindJob(binding, this, null));
        // The toolbar-derived flow reuses the insetsFlow built above instead of building a second
        // one.
        Flow toolbarVisible = FlowKt.transformLatest(FlowKt.filterNotNull(toolbarState), new ToolbarVisibleCollector(3, null));
        // Until toolbarState holds a non-null toolbar, toolbarVisible emits nothing and this
        // combination produces no padding. ToolbarBindJob above still receives the null value.
        ViewBindingUtilsKt.collectFlowIn(FlowKt.combine(toolbarVisible, insetsFlow, FlowCombiner.INSTANCE), coroutineScope, new ContentPaddingCollector(binding, null));
        // Screen state and navigation menu state each get their own collector in the same scope.
        ViewBindingUtilsKt.launchCollectLatest((Flow) viewModel.content, coroutineScope, new ScreenStateBindCollector(binding, this, null));
        // All these collections share coroutineScope, so cancelling that scope stops every one of
        // them at once.
        ViewBindingUtilsKt.launchCollectLatest((Flow) viewModel.navigationMenu, coroutineScope, new NavigationMenuBindJob(binding, this, null));
    }
}
