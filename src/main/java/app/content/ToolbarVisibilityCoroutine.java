/*
 * Reacts to each hide-toolbar Boolean by writing its inverse into the toolbar view model's
 * menuOpen. invoke unboxes the argument, create builds a fresh instance holding the model and the
 * value, and invokeSuspend performs the write straight away.
 */
package app.content;

import app.toolbar.ToolbarViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ToolbarVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolbarViewModel toolbarState;
    public boolean hideToolbar;

    public ToolbarVisibilityCoroutine(ToolbarViewModel toolbarViewModel, Continuation<? super ToolbarVisibilityCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.toolbarState = toolbarViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ToolbarVisibilityCoroutine toolbarVisibilityCoroutine = new ToolbarVisibilityCoroutine(this.toolbarState, (Continuation) continuation);
        toolbarVisibilityCoroutine.hideToolbar = ((Boolean) obj).booleanValue();
        return (Continuation<Unit>) (Continuation) toolbarVisibilityCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing a null argument throws NullPointerException here, before create runs.
        boolean hide = (Boolean) obj;
        Continuation continuation = (Continuation) obj2;
        return ((ToolbarVisibilityCoroutine) (Object) create(Boolean.valueOf(hide), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The value is inverted: an emitted true, meaning hide, sets menuOpen to false, and false
        // sets it to true. The write happens on every emission, even when the value has not
        // changed.
        this.toolbarState.menuOpen.setValue(!this.hideToolbar);
        return Unit.INSTANCE;
    }
}
