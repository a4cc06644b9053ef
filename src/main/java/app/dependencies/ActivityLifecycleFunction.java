/*
 * Turns the lifecycle monitor's suspending getActivity into a one-argument function whose only
 * argument is the caller's continuation. The result is whatever getActivity returns, either the
 * activity or Kotlin's suspension marker.
 */
package app.dependencies;

import activity.ActivityLifecycleMonitor;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to the lifecycle monitor's suspending getActivity().
public final class ActivityLifecycleFunction extends FunctionReferenceImpl implements Function1 {

    /**
     * The receiver passed as obj must be an ActivityLifecycleMonitor, because invoke casts it on
     * every call.
     */
    public ActivityLifecycleFunction(int i, Object obj, Class cls, String str, String str2, int i10) {
        super(i, obj, cls, str, str2, i10);
    }

    public final Object invoke(Continuation<Object> continuation) {
        return ((ActivityLifecycleMonitor) this.receiver).getActivity(continuation);
    }

    @Override
    public final Object invoke(Object p0) {
        // Generic entry point used through Function1, where any argument that is not a
        // Continuation fails the cast.
        return invoke((Continuation<Object>) p0);
    }
}
