package app.binding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Passes TRUE to loadingState, the only value for which BackEnabledStateMapper passes true as its
 * third argument.
 */
public final class EnableLoadingAction extends Lambda implements Function0 {
    public final NavigationMenuViewModel viewModel;

    @Override
    public final Object invoke() {
        this.viewModel.loadingState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    public EnableLoadingAction(NavigationMenuViewModel navigationMenuViewModel) {
        super(0);
        this.viewModel = navigationMenuViewModel;
    }
}
