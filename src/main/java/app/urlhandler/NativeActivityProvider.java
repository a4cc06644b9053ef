package app.urlhandler;

import activity.ActivityLifecycleMonitor;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Same forwarding as PluginSuspendFunction. KgonativeContentRequestHandler takes this one as its
 * activityProvider.
 */
public final class NativeSuspendFunction
  extends FunctionReferenceImpl
  implements Function1
{
  @Override
  public final Object invoke(Object p1)
  {
    Continuation continuation = (Continuation)p1;
    return ((ActivityLifecycleMonitor)this.receiver).getActivity(continuation);
  }
  
  public NativeSuspendFunction(int arity, Object receiver, Class owner, String name, String signature, int flags)
  {
    super(arity, receiver, owner, name, signature, flags);
  }
}
