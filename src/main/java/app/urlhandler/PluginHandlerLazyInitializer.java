/*
 * Acts as the zero-argument lazy initializer for PluginHttpUrlSchemeContentRequestHandler: on
 * first invocation it builds a NativePluginContentRequestHandler from the owner's coroutine scope,
 * activity provider and requestNativeContentFromPlugin function.
 */
package app.urlhandler;

import app.contentrequest.NativePluginContentRequestHandler;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PluginHandlerLazyInitializer
  extends Lambda
  implements Function0
{
  public final PluginHttpUrlSchemeContentRequestHandler owner;
  
  public PluginHandlerLazyInitializer(PluginHttpUrlSchemeContentRequestHandler owner)
  {
    super(0);
    this.owner = owner;
  }
  
  @Override
  public final Object invoke()
  {
    return new NativePluginContentRequestHandler(owner.coroutineScope, owner.activityProvider, owner.requestNativeContentFromPlugin);
  }
}
