/*
 * Acts as a catch-all handler: canHandle returns true for every request it is given. handle opens
 * the request's URL string in an external browser through the application context captured at
 * construction, then reports the request as Dismissed.
 */
package app.urlhandler;

import android.content.Context;

import app.content.WebContentRequest;
import browser.ExternalBrowser;
import handler.ContentRequestHandler;
import content.pipeline.ContentRequestResult;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;

public final class DefaultUrlSchemeContentRequestHandler
  implements ContentRequestHandler<WebContentRequest>
{
  public final Context appContext;
  
  public DefaultUrlSchemeContentRequestHandler(Context context)
  {
    Intrinsics.checkNotNullParameter(context, "context");
    // Only the application context is stored, not the passed one, so the handler keeps no
    // reference to a shorter-lived context such as an activity.
    context = context.getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
    this.appContext = context;
  }
  
  @Override
  public final ContentRequestResult handle(WebContentRequest contentRequest)
  {
    String url = contentRequest.kgoUrl.getUrlString();
    ExternalBrowser.open(this.appContext, url);
    return ContentRequestResult.Dismissed.INSTANCE;
  }
  
  @Override
  public final boolean canHandle(WebContentRequest contentRequest)
  {
    Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
    AppLogger.INSTANCE.debug("canHandleContentRequest: true");
    return true;
  }
}
