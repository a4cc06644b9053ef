/*
 * Applies a ToolbarTheme's background and title colors to the bound toolbar each time the theme
 * flow emits. create makes a fresh instance that shares the binding and stores the emitted value
 * in theme. invoke then runs that instance's invokeSuspend at once, without suspending. The binder
 * feeds it only non-null themes, so the cast and field reads in invokeSuspend never see null.
 */
package app.toolbar;

import app.databinding.ToolbarBinding;
import app.theme.ToolbarTheme;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import welbemex.kurogo.views.Toolbar;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$4", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarColorsUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the emitted theme as Object until invokeSuspend casts it; it is written only by
    // create.
    public Object theme;
    public final ToolbarBinding binding;

    public ToolbarColorsUpdater(ToolbarBinding binding, Continuation<? super ToolbarColorsUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ToolbarColorsUpdater instance = new ToolbarColorsUpdater(binding, (Continuation) completion);
        instance.theme = value;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(Object theme, Object continuation) {
        return ((ToolbarColorsUpdater) (Object) create(theme, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // This passes when invoked directly, because invoke hands in Unit rather than a failure.
        ResultKt.throwOnFailure(result);
        ToolbarTheme theme = (ToolbarTheme) this.theme;
        Toolbar toolbar = binding.toolbar;
        toolbar.setBackgroundColor(theme.backgroundColor);
        toolbar.setTitleTextColor(theme.titleColor);
        return Unit.INSTANCE;
    }
}
