/*
 * Kotlin function reference bound to an ActivityLifecycleMonitor. invoke takes a Continuation and
 * calls getActivity with it, returning getActivity's result unchanged.
 */
package app.urlhandler;

import activity.ActivityLifecycleMonitor;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Same forwarding as PluginActivityProvider. KgonativeContentRequestHandler takes this one as its
 * activityProvider.
 */
public final class NativeActivityProvider
  extends FunctionReferenceImpl
  implements Function1
{
  @Override
  public final Object invoke(Object completion)
  {
    Continuation continuation = (Continuation)completion;
    // receiver is the monitor bound at construction; a receiver of any other type fails here with
    // ClassCastException.
    return ((ActivityLifecycleMonitor)this.receiver).getActivity(continuation);
  }
  
  /**
   * The arguments go straight to FunctionReferenceImpl, which keeps receiver for invoke.
   */
  public NativeActivityProvider(int arity, Object receiver, Class owner, String name, String signature, int flags)
  {
    super(arity, receiver, owner, name, signature, flags);
  }
}
