/*
 * Pads the bound toolbar by the left, top and right insets each time the insets flow emits, and
 * leaves its bottom padding as it was. create makes a fresh instance that holds the emitted value,
 * and invoke runs that instance's invokeSuspend immediately. The value is cast to androidx Insets
 * when it is applied.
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

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$1", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarPaddingUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // Emitted insets as Object, written only by create.
    public Object insets;
    public final ToolbarBinding binding;

    public ToolbarPaddingUpdater(ToolbarBinding binding, Continuation<? super ToolbarPaddingUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ToolbarPaddingUpdater instance = new ToolbarPaddingUpdater(binding, (Continuation) completion);
        instance.insets = value;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(Object insets, Object continuation) {
        return ((ToolbarPaddingUpdater) (Object) create(insets, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        androidx.core.graphics.Insets insets = (androidx.core.graphics.Insets) this.insets;
        View toolbar = binding.toolbar;
        int top = insets.top;
        int paddingBottom = toolbar.getPaddingBottom();
        // For insets of left 0, top 48 and right 0 with an existing bottom padding of 8, the
        // padding becomes 0, 48, 0, 8; the inset bottom is ignored.
        toolbar.setPadding(insets.left, top, insets.right, paddingBottom);
        return Unit.INSTANCE;
    }
}
