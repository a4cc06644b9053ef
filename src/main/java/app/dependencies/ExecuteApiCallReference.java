/*
 * Adapts ApiCalls.execute to a two-argument function: invoke casts its first argument to an
 * ApiCall and starts the request on the bound HttpService. It then either passes
 * COROUTINE_SUSPENDED straight back or wraps an immediate reply through boxResult.
 */
package app.dependencies;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.http.HttpService;
import app.network.ApiCall;
import app.network.ApiCalls;

/**
 * Bound reference that runs an ApiCall against the HttpService receiver as a suspend call. The
 * continuation arrives as the second argument.
 */
public final class ExecuteApiCallReference extends FunctionReferenceImpl implements Function2 {
    /**
     * The arguments go unchanged to FunctionReferenceImpl. obj becomes the receiver, and invoke
     * throws ClassCastException unless it is an HttpService.
     */
    public ExecuteApiCallReference(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        ApiCall apiCall = (ApiCall) p0;
        Object result = ApiCalls.execute((Continuation) p1, apiCall, (HttpService) this.receiver);
        // a finished call is boxed as a result, a suspended one is passed through
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? boxResult(result) : result;
    }

    /**
     * Boxes a finished value as kotlin.Result. Its box-impl is synthetic and not a Java name, so it
     * is reached reflectively.
     */
    private static Object boxResult(Object value) {
        try {
            // The method is looked up on every call, and a failed lookup or invocation comes out
            // as IllegalStateException.
            return kotlin.Result.class.getMethod("box-impl", Object.class).invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
