package app.binding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Passes FALSE to loadingState. BackEnabledStateMapper compares that state against TRUE.
 */
public final class DisableLoadingAction extends Lambda implements Function0 {
    public final NavigationMenuViewModel viewModel;

    @Override
    public final Object invoke() {
        this.viewModel.loadingState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public DisableLoadingAction(NavigationMenuViewModel navigationMenuViewModel) {
        super(0);
        this.viewModel = navigationMenuViewModel;
    }
}
