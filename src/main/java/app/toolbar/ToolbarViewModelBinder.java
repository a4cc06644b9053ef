/*
 * Connects a ToolbarViewModel's flows to the views of a ToolbarBinding inside the given coroutine
 * scope. bind casts its generic arguments, then starts one collection per concern. Insets drive
 * padding, menuOpen and visibleFlow drive container visibility, and displayTitle drives the title.
 * Non-null themes drive colors, four flows combined into a ToolbarConfiguration drive the
 * navigation button and menu, and imageUrl goes to the user-image updater. ToolbarConfiguration is
 * the value passed from the combiner to the menu updater.
 */
package app.toolbar;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.databinding.ToolbarBinding;
import insets.ViewFlowBlock;
import app.theme.ToolbarTheme;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;

import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import welbemex.kurogo.views.Toolbar;

public final class ToolbarViewModelBinder implements ViewBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        // The casts assume the caller passes a ToolbarBinding and a ToolbarViewModel; anything
        // else throws ClassCastException.
        ToolbarBinding binding = (ToolbarBinding) viewBinding;
        ToolbarViewModel toolbarViewModel = (ToolbarViewModel) viewModel;
        Toolbar toolbar = binding.toolbar;
        // The callback flow built around the toolbar supplies the insets that
        // ToolbarPaddingUpdater applies.
        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewFlowBlock(toolbar, null)), coroutineScope,
                new ToolbarPaddingUpdater(binding, null));
        ToolbarVisibilityUpdater visibilityUpdater = new ToolbarVisibilityUpdater(binding, null);
        ViewBindingUtilsKt.collectLatestIn(toolbarViewModel.menuOpen, coroutineScope, visibilityUpdater);
        ToolbarTitleUpdater titleUpdater = new ToolbarTitleUpdater(binding, null);
        ViewBindingUtilsKt.collectLatestIn(toolbarViewModel.displayTitle, coroutineScope, titleUpdater);
        ToolbarColorsUpdater colorsUpdater = new ToolbarColorsUpdater(binding, null);
        Flow<ToolbarTheme> stateFlow = toolbarViewModel.stateFlow;
        // Colors skip null themes, but the same unfiltered stateFlow goes into the combine below,
        // so the menu updater can receive a null theme.
        ViewBindingUtilsKt.collectLatestIn(FlowKt.filterNotNull(stateFlow), coroutineScope, colorsUpdater);
        // One combiner serves every emission, because its invoke builds a fresh instance each
        // time.
        ToolbarConfigurationCombiner combiner = new ToolbarConfigurationCombiner(5, null);
        // The array order must match the combiner's parameters: navigation target, items, theme,
        // then hasNavigation.
        Flow[] flows = {toolbarViewModel.navigationTarget, toolbarViewModel.items, stateFlow,
                toolbarViewModel.hasNavigation};
        ViewBindingUtilsKt.collectLatestIn(FlowKt.combine(flows[0], flows[1], flows[2], flows[3], combiner), coroutineScope,
                new ToolbarMenuUpdater(binding, null));
        ToolbarUserImageUpdater userImageUpdater = new ToolbarUserImageUpdater(binding, null);
        ViewBindingUtilsKt.collectLatestIn(toolbarViewModel.imageUrl, coroutineScope, userImageUpdater);
        // Navigation handling runs as its own coroutine in the scope, with no extra context and
        // default start.
        BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new ToolbarNavigationCollector(toolbarViewModel, coroutineScope, binding, null));
        // This second visibility updater is separate from the menuOpen one but writes the same
        // container.
        ToolbarVisibilityUpdater visibleFlowUpdater = new ToolbarVisibilityUpdater(binding, null);
        ViewBindingUtilsKt.collectFlowIn(toolbarViewModel.visibleFlow, coroutineScope, visibleFlowUpdater);
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        // Uses KoinComponent's default implementation.
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Immutable snapshot of what ToolbarMenuUpdater needs; equality and hashing cover all four
     * fields.
     */
    public static final class ToolbarConfiguration {
        public final NavigationAction navigationAction;
        public final List<MenuItemViewModel> menuItemViewModels;
        /**
         * May be null, since it comes from the unfiltered theme flow.
         */
        public final ToolbarTheme topNavigationBarTheme;
        public final boolean showNavigationButton;

        public ToolbarConfiguration(NavigationAction navigationAction, List<MenuItemViewModel> menuItemViewModels,
                ToolbarTheme topNavigationBarTheme, boolean showNavigationButton) {
            this.navigationAction = navigationAction;
            this.menuItemViewModels = menuItemViewModels;
            this.topNavigationBarTheme = topNavigationBarTheme;
            this.showNavigationButton = showNavigationButton;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ToolbarConfiguration)) {
                return false;
            }
            ToolbarConfiguration other = (ToolbarConfiguration) o;
            if (!Objects.equals(navigationAction, other.navigationAction)) {
                return false;
            }
            if (!Objects.equals(menuItemViewModels, other.menuItemViewModels)) {
                return false;
            }
            if (!Objects.equals(topNavigationBarTheme, other.topNavigationBarTheme)) {
                return false;
            }
            return showNavigationButton == other.showNavigationButton;
        }

        @Override
        public final int hashCode() {
            NavigationAction navigationAction = this.navigationAction;
            // Multiplies by 31 at each step and counts null fields as 0; with a null action, a
            // null theme and a true flag, the result is 961 times the list hash plus 1231.
            int result = (navigationAction == null ? 0 : navigationAction.hashCode()) * 31;
            result = (menuItemViewModels.hashCode() + result) * 31;
            ToolbarTheme theme = topNavigationBarTheme;
            result = (result + (theme != null ? theme.hashCode() : 0)) * 31;
            return Boolean.hashCode(showNavigationButton) + result;
        }

        @Override
        public final String toString() {
            return "ToolbarConfiguration(navigationAction=" + navigationAction + ", menuItemViewModels="
                    + menuItemViewModels + ", topNavigationBarTheme=" + topNavigationBarTheme
                    + ", showNavigationButton=" + showNavigationButton + ")";
        }
    }
}
