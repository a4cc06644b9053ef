/*
 * A coroutine block that writes a fixed tab index into the bottom navigation's selected item id.
 * The initializer and the index are captured at construction. create copies them into a fresh
 * instance and discards the scope argument, and invokeSuspend makes the single write without
 * suspending.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class EmitTabSelection extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Modo4ContentInitializer initializer;
    public final int tabIndex;

    public EmitTabSelection(Modo4ContentInitializer contentInitializer, int tabIndex, Continuation<? super EmitTabSelection> continuation) {
        super(2, (Continuation) continuation);
        this.initializer = contentInitializer;
        this.tabIndex = tabIndex;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EmitTabSelection(this.initializer, this.tabIndex, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument exists only to fit the Function2 signature. A value of any other type
        // fails this cast.
        return ((EmitTabSelection) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before the selection is touched.
        ResultKt.throwOnFailure(obj);
        // The index is boxed because selectedItemId holds an Integer.
        this.initializer.contentTabBottomNavigationViewModel.bottomNavigationViewModel.selectedItemId.setValue(new Integer(this.tabIndex));
        return Unit.INSTANCE;
    }
}
