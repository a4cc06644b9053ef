/*
 * Serves wherever a one-argument function must yield the current activity. Each invoke asks the
 * bound monitor again, so no activity is cached here.
 */
package app.urlhandler;

import activity.ActivityLifecycleMonitor;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to getActivity on the bound ActivityLifecycleMonitor. The continuation
 * argument lets it be called as a suspend function.
 */
public final class PluginActivityProvider
  extends FunctionReferenceImpl
  implements Function1
{
  @Override
  public final Object invoke(Object completion)
  {
    // An argument that is not a Continuation fails here with ClassCastException, before
    // getActivity is reached.
    Continuation continuation = (Continuation)completion;
    return ((ActivityLifecycleMonitor)this.receiver).getActivity(continuation);
  }
  
  public PluginActivityProvider(int arity, Object receiver, Class owner, String name, String signature, int flags)
  {
    super(arity, receiver, owner, name, signature, flags);
  }
}
