package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.ContentPageBinding;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import insets.ViewFlowBlock;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import util.LazyFactory;

/**
 * Wires a content page view model to its layout. The view model behind viewModelHolder is looked
 * up only on first use.
 */
public final class ContentPageBinder implements ViewBinder {
    public final Lazy viewModelHolder;

    public ContentPageBinder() {
        this.viewModelHolder = LazyFactory.create(new ViewModelResolver(this));
    }

    @Override
    public final kd.a_2 c() {
        return ld.a_2.a_3.a();
    }

    @Override
    public final void bind(ca.g0_2 coroutineScope, b2.a_2 viewBinding, androidx.lifecycle.s1_2 model) {
        ContentPageBinding binding = (ContentPageBinding) viewBinding;
        ContentViewModel viewModel = (ContentViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ConstraintLayout constraintLayout = binding.root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        // Window insets shared while collected, without replay
        fa.w0_2 insetsFlow = c.c0_2.W(c.c0_2.k(new ViewFlowBlock(constraintLayout, null)), coroutineScope, new fa.i1_2(0L, Long.MAX_VALUE), 0);
        LoadingFlatMapCollector loadingFlatMapCollector = new LoadingFlatMapCollector(3, null);
        fa.k1_2 pageState = viewModel.pageState;
        // Loading state is derived from pageState. Its combination with the insets drives
        // PageStateCollector.
        ga.k_2 loadingFlow = c.c0_2.d0(pageState, loadingFlatMapCollector);
        FlowCombiner flowCombiner = FlowCombiner.INSTANCE;
        ViewBindingUtilsKt.collectFlowIn(new fa.r0_2(loadingFlow, insetsFlow, flowCombiner), coroutineScope, new PageStateCollector(binding, null));
        // pageState is collected twice: once through the insets combination above, and once here
        // for the title.
        ViewBindingUtilsKt.launchCollectLatest(pageState, coroutineScope, new PageTitleCollector(binding, this, null));
        ToolbarBindJob toolbarBindJob = new ToolbarBindJob(binding, this, null);
        fa.k1_2 toolbarState = viewModel.toolbarState;
        ViewBindingUtilsKt.launchCollectLatest(toolbarState, coroutineScope, toolbarBindJob);
        // The toolbar-derived flow reuses the insetsFlow built above instead of building a second
        // one.
        ga.k_2 transformedFlowFlatMapLatest = c.c0_2.d0(new fa.l0_2(toolbarState), new FlatMapLatestCollector(3, null));
        ErrorFlowCombiner errorFlowCombiner = ErrorFlowCombiner.INSTANCE;
        ViewBindingUtilsKt.collectFlowIn(new fa.r0_2(transformedFlowFlatMapLatest, insetsFlow, errorFlowCombiner), coroutineScope, new ContentPaddingCollector(binding, null));
        // Screen state and navigation menu state each get their own collector in the same scope.
        ScreenStateBindCollector screenStateBindCollector = new ScreenStateBindCollector(binding, this, null);
        ViewBindingUtilsKt.launchCollectLatest(viewModel.screenState, coroutineScope, screenStateBindCollector);
        NavigationMenuBindJob navigationMenuBindJob = new NavigationMenuBindJob(binding, this, null);
        ViewBindingUtilsKt.launchCollectLatest(viewModel.navigationMenuState, coroutineScope, navigationMenuBindJob);
    }
}
