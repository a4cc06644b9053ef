package app.toolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs the menu item's click callback and reports the click as handled.
 */
public final class MenuItemClickAction extends Lambda implements Function1 {
    public final MenuItemViewModel viewModel;

    public MenuItemClickAction(MenuItemViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object item) {
        // The clicked item is ignored, and true is always returned so the click counts as
        // consumed.
        viewModel.onClick.invoke();
        return Boolean.TRUE;
    }
}
