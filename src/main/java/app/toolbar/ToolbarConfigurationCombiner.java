/*
 * Bundles the latest navigation action, menu items, theme and navigation-button flag into one
 * ToolbarConfiguration. The binder passes it to FlowKt.combine, so it runs whenever any of those
 * four flows emits, with the latest value of each. invoke never writes the receiver's fields. It
 * builds a fresh instance, copies the four arguments in, and returns that instance's invokeSuspend
 * result directly, so the one combiner the binder creates can serve every emission.
 */
package app.toolbar;

import java.util.List;

import app.theme.ToolbarTheme;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$5", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarConfigurationCombiner extends SuspendLambda
        implements Function5<NavigationAction, List<? extends MenuItemViewModel>, ToolbarTheme, Boolean,
                Continuation<? super ToolbarViewModelBinder.ToolbarConfiguration>, Object> {
    public NavigationAction navigationAction;
    public List menuItemViewModels;
    public ToolbarTheme theme;
    // Primitive copy of the Boolean argument; theme beside it may be null, because its flow
    // reaches combine unfiltered.
    public boolean showNavigationButton;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return new ToolbarViewModelBinder.ToolbarConfiguration(navigationAction, menuItemViewModels, theme,
                showNavigationButton);
    }

    @Override
    public final ToolbarViewModelBinder.ToolbarConfiguration invoke(NavigationAction navigationAction,
            List<? extends MenuItemViewModel> menuItemViewModels, ToolbarTheme theme, Boolean showNavigationButton,
            Continuation<? super ToolbarViewModelBinder.ToolbarConfiguration> continuation) {
        boolean booleanValue = showNavigationButton;
        ToolbarConfigurationCombiner instance = new ToolbarConfigurationCombiner(5, continuation);
        instance.navigationAction = navigationAction;
        instance.menuItemViewModels = (List) menuItemViewModels;
        instance.theme = theme;
        instance.showNavigationButton = booleanValue;
        return (ToolbarViewModelBinder.ToolbarConfiguration) instance.invokeSuspend(Unit.INSTANCE);
    }

    public ToolbarConfigurationCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
