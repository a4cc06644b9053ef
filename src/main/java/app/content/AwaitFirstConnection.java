/*
 * A suspend predicate over network status. Each call builds a fresh instance that holds the status
 * value, then answers true while that status is anything other than Connected and false once it is
 * Connected. create stores the argument, and invoke chains create into invokeSuspend with no
 * suspension between them.
 */
package app.content;

import app.network.NetworkStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModel$awaitFirstConnection$2", f = "ConnectivityMessageViewModel.kt", l = {}, m = "invokeSuspend")
public final class AwaitFirstConnection extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object connectionState;

    public AwaitFirstConnection() {
        super(0, null);
        throw null;
    }

    public AwaitFirstConnection(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        AwaitFirstConnection awaitFirstConnection = new AwaitFirstConnection(2, continuation);
        // The incoming value stays untyped here and is cast only when the predicate runs.
        awaitFirstConnection.connectionState = obj;
        return (Continuation<Unit>) (Continuation) awaitFirstConnection;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A value that is not a NetworkStatus fails this cast with ClassCastException, while null
        // passes through it.
        return ((AwaitFirstConnection) (Object) create((NetworkStatus) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A null status is not Connected, so it yields true.
        return Boolean.valueOf(!(((NetworkStatus) this.connectionState) instanceof NetworkStatus.Connected));
    }
}
