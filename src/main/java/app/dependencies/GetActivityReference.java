/*
 * Presents a bound lifecycle monitor as a one-argument function. The continuation given is passed
 * to the monitor's suspending getActivity, and the result is returned unchanged to the caller.
 */
package app.dependencies;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import activity.ActivityLifecycleMonitor;

public final class GetActivityReference extends FunctionReferenceImpl implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((ActivityLifecycleMonitor) this.receiver).getActivity((Continuation) obj);
    }

    public GetActivityReference(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }
}
