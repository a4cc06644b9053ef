/*
 * Handles kgonative URLs by dispatching on the URL host: resetserver and viewinsettings each start
 * a native action and report Dismissed, and any other host is reported NotHandled as a malformed
 * native-scheme URL. canHandle checks only the scheme, so a kgonative request with an unknown host
 * still reaches handle and gets that NotHandled result. ViewInSettingsAction is built with this
 * handler as its owner and runs in the held coroutine scope.
 */
package app.urlhandler;

import kotlinx.coroutines.BuildersKt;

import app.content.WebContentRequest;
import handler.ContentRequestHandler;
import content.pipeline.ContentRequestResult;
import content.pipeline.NotHandledReason;
import content.scheme.ContentRequestHandlerExt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import logging.AppLogger;
import strings.StringConcat;

public final class KgonativeContentRequestHandler
  implements ContentRequestHandler<WebContentRequest>
{
  public final CoroutineScope coroutineScope;
  public final Function0<Unit> resetServer;
  /**
   * A suspending function that supplies an AppCompatActivity, in its JVM shape of a Function1 that
   * takes a Continuation.
   */
  public final Function1<Continuation<? super androidx.appcompat.app.AppCompatActivity>, Object> activityProvider;
  
  /**
   * Only coroutineScope is null-checked; resetServer and activityProvider are stored as given.
   */
  public KgonativeContentRequestHandler(CoroutineScope coroutineScope, ResetServerReference resetServer, NativeActivityProvider activityProvider)
  {
    Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
    this.coroutineScope = coroutineScope;
    this.resetServer = resetServer;
    this.activityProvider = activityProvider;
  }
  
  /**
   * Dispatches on the URL host. resetserver runs the stored action at once. viewinsettings
   * launches ViewInSettingsAction in coroutineScope and returns before it finishes.
   */
  @Override
  public final ContentRequestResult handle(WebContentRequest contentRequest)
  {
    String host = contentRequest.kgoUrl.getHost();
    if (Intrinsics.areEqual(host, "resetserver"))
    {
      this.resetServer.invoke();
      return ContentRequestResult.Dismissed.INSTANCE;
    }
    if (Intrinsics.areEqual(host, "viewinsettings"))
    {
      ViewInSettingsAction block = new ViewInSettingsAction(this, null);
      // With EmptyCoroutineContext and DEFAULT start, the action runs in the scope's own context.
      // Its failures go to that scope, not to this method's caller.
      BuildersKt.launch(this.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
      return ContentRequestResult.Dismissed.INSTANCE;
    }
    return new ContentRequestResult.NotHandled(contentRequest, NotHandledReason.MalformedNativeSchemeUrl.INSTANCE);
  }
  
  @Override
  public final boolean canHandle(WebContentRequest contentRequest)
  {
    Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
    // The array holds only "kgonative", so only that scheme is claimed.
    boolean canHandle = ContentRequestHandlerExt.matchesScheme(this, contentRequest, new String[] { "kgonative" });
    AppLogger.INSTANCE.debug(StringConcat.concat("canHandleContentRequest: ", canHandle));
    return canHandle;
  }
}
