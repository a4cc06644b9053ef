/*
 * Coroutine block that copies a stream of Boolean values onto an ImageButton's enabled state. The
 * binder passes one template instance per button as the collector. For each emission, invoke calls
 * create to build a fresh copy that holds the value, then runs invokeSuspend on that copy, which
 * sets the button's enabled state and returns without suspending.
 */
package app.binding;

import android.widget.ImageButton;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ButtonEnabledAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the value emitted for one run. Only create sets it, so it stays null on the template
    // instance the binder builds.
    public Object value;
    public final ImageButton button;

    public ButtonEnabledAction(ImageButton imageButton, Continuation<? super ButtonEnabledAction> continuation) {
        super(2, (Continuation) continuation);
        this.button = imageButton;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The copy keeps the same button, so every emission acts on the same view.
        ButtonEnabledAction buttonEnabledAction = new ButtonEnabledAction(this.button, (Continuation) continuation);
        buttonEnabledAction.value = obj;
        return (Continuation) buttonEnabledAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ButtonEnabledAction) (Object) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Boolean bool = (Boolean) this.value;
        // A null emission throws here instead of failing while unboxing.
        Intrinsics.checkNotNull(bool);
        this.button.setEnabled(bool.booleanValue());
        return Unit.INSTANCE;
    }
}
