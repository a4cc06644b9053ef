/*
 * Shows or removes the toolbar container according to a Boolean flow. The binder collects menuOpen
 * and visibleFlow into separate instances that both write the same container, so whichever emits
 * last decides. create unboxes the emitted Boolean into a new instance, and invoke runs that
 * instance at once.
 */
package app.toolbar;

import android.view.View;

import app.databinding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$2", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarVisibilityUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean visible;
    public final ToolbarBinding binding;

    public ToolbarVisibilityUpdater(ToolbarBinding binding, Continuation<? super ToolbarVisibilityUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ToolbarVisibilityUpdater instance = new ToolbarVisibilityUpdater(binding, (Continuation) completion);
        // The emitted value must be a non-null Boolean, because it is unboxed here.
        instance.visible = (Boolean) value;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(Object visible, Object continuation) {
        boolean booleanValue = (Boolean) visible;
        Continuation completion = (Continuation) continuation;
        return ((ToolbarVisibilityUpdater) (Object) create(booleanValue, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        View toolbarContainer = binding.toolbarContainer;
        // GONE also frees the container's layout space, which INVISIBLE would not.
        toolbarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
