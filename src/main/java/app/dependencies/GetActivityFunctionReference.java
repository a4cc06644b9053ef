/*
 * Wraps a bound lifecycle monitor as a one-argument function. The argument is cast to a
 * continuation for the monitor's suspending getActivity, and whatever that returns, including a
 * suspension marker, is handed back unchanged.
 */
package app.dependencies;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import activity.ActivityLifecycleMonitor;

public final class GetActivityFunctionReference extends FunctionReferenceImpl implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((ActivityLifecycleMonitor) this.receiver).getActivity((Continuation) obj);
    }

    public GetActivityFunctionReference(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }
}
