/*
 * Coroutine block that applies window insets to the splash screen's root view. The splash binder
 * collects a flow of Insets taken from the root and passes a template instance of this block as
 * the collector. For each emitted Insets, create stores the value on a fresh copy. invokeSuspend
 * then reads that value and sets the root's bottom padding from it.
 */
package app.binding;

import android.view.View;

import androidx.core.graphics.Insets;

import app.databinding.SplashViewModelBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.SplashViewModelBinder$bind$1", f = "SplashViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class SplashInsetsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final SplashViewModelBinding binding;

    public SplashInsetsAction(SplashViewModelBinding splashViewModelBinding, Continuation<? super SplashInsetsAction> continuation) {
        super(2, (Continuation) continuation);
        this.binding = splashViewModelBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SplashInsetsAction splashInsetsAction = new SplashInsetsAction(this.binding, (Continuation) continuation);
        // The Insets are stored on the copy so that invokeSuspend can read them. The template
        // itself never holds a value.
        splashInsetsAction.value = obj;
        return (Continuation) splashInsetsAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashInsetsAction) (Object) create((Insets) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Left, top and right padding are kept. The bottom padding is replaced, not added to, so
        // repeated updates never accumulate. With a padding of 16 and insets.bottom of 48, the
        // bottom padding becomes 48, not 64.
        Insets insets = (Insets) this.value;
        View root = this.binding.root;
        // Throws if the binding's root is null, before any padding is read.
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Only the bottom inset is used. The left, top and right insets have no effect on the
        // padding.
        int bottom = insets.bottom;
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bottom);
        return Unit.INSTANCE;
    }
}
