/*
 * Claims requests whose URL scheme is data and, when asked to handle one, runs the
 * requireCanHandle check and returns Ignored without opening or adding anything.
 */
package app.urlhandler;

import app.content.WebContentRequest;
import handler.ContentRequestHandler;
import content.pipeline.ContentRequestResult;
import content.scheme.ContentRequestHandlerExt;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import strings.StringConcat;

public final class DataUrlSchemeContentRequestHandler
  implements ContentRequestHandler<WebContentRequest>
{
  @Override
  public final ContentRequestResult handle(WebContentRequest contentRequest)
  {
    ContentRequestHandlerExt.requireCanHandle(this, contentRequest);
    return ContentRequestResult.Ignored.INSTANCE;
  }
  
  @Override
  public final boolean canHandle(WebContentRequest contentRequest)
  {
    Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
    // The array holds only "data", so no other scheme matches; the result is logged before it is
    // returned.
    boolean canHandle = ContentRequestHandlerExt.matchesScheme(this, contentRequest, new String[] { "data" });
    AppLogger.INSTANCE.debug(StringConcat.concat("canHandleContentRequest: ", canHandle));
    return canHandle;
  }
}
