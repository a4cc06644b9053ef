/*
 * Sets the bound toolbar's title from each value of the view model's displayTitle flow. create
 * builds a fresh instance with the same binding and stores the emitted value. invoke runs that
 * instance's invokeSuspend at once, which casts the value to String and applies it.
 */
package app.toolbar;

import app.databinding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$3", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarTitleUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted title kept as Object until invokeSuspend casts it; it is written only by create.
    public Object title;
    public final ToolbarBinding binding;

    public ToolbarTitleUpdater(ToolbarBinding binding, Continuation<? super ToolbarTitleUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ToolbarTitleUpdater instance = new ToolbarTitleUpdater(binding, (Continuation) completion);
        instance.title = value;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(Object title, Object continuation) {
        return ((ToolbarTitleUpdater) (Object) create(title, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // invoke passes Unit here, so there is no failure to rethrow.
        ResultKt.throwOnFailure(result);
        String title = (String) this.title;
        binding.toolbar.setTitle(title);
        return Unit.INSTANCE;
    }
}
