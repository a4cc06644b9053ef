/*
 * Handles http and https requests that are not plugin URLs and decides whether a navigation is
 * added to the content stack or left to load in place. handle first updates the
 * NavigationRequestInterceptor: it marks the request as handled when a GET was pending or the URL
 * matches the interceptor's page URL. It then clears the pending-GET flag. The handled flag is
 * passed along in the AddToContentStack result.
 */
package app.urlhandler;

import app.content.NavigationRequestInterceptor;
import app.content.WebContentRequest;
import handler.ContentRequestHandler;
import content.pipeline.ContentRequestResult;
import content.scheme.ContentRequestHandlerExt;
import contentstack.ContentStack;
import contentstack.ContentStackEntry;
import link.LinkData;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import strings.StringConcat;

public final class WebContentHttpUrlSchemeContentRequestHandler
  implements ContentRequestHandler<WebContentRequest>
{
  public final ContentStack contentStack;
  /**
   * A mutable object whose handled and hasGetRequest fields handle overwrites on every call, so
   * the order of requests through this handler changes what later reads of those fields see.
   */
  public final NavigationRequestInterceptor javaScriptPostInterceptHelper;
  
  public WebContentHttpUrlSchemeContentRequestHandler(ContentStack contentStack, NavigationRequestInterceptor javaScriptPostInterceptHelper)
  {
    Intrinsics.checkNotNullParameter(contentStack, "contentStack");
    Intrinsics.checkNotNullParameter(javaScriptPostInterceptHelper, "javaScriptPostInterceptHelper");
    this.contentStack = contentStack;
    this.javaScriptPostInterceptHelper = javaScriptPostInterceptHelper;
  }
  
  @Override
  public final ContentRequestResult handle(WebContentRequest contentRequest)
  {
    ContentRequestHandlerExt.requireCanHandle(this, contentRequest);
    NavigationRequestInterceptor interceptor = javaScriptPostInterceptHelper;
    LinkData kgoUrl = contentRequest.kgoUrl;
    Intrinsics.checkNotNullParameter(kgoUrl, "kgoUrl");
    // Example: with hasGetRequest false, handled is true only when the request's URL string equals
    // pageUrl; with hasGetRequest true it is true for any URL.
    interceptor.handled = interceptor.hasGetRequest || Intrinsics.areEqual(kgoUrl.getUrlString(), interceptor.pageUrl);
    // The flag is cleared on every call, including calls that end up Ignored, so a pending GET
    // counts toward one request only.
    interceptor.hasGetRequest = false;
    // A null top entry means there is nothing to load in place, so the checks are skipped and the
    // request is added to the stack.
    ContentStackEntry topEntry = (ContentStackEntry)contentStack.topEntry.getValue();
    if (topEntry != null)
    {
      // Web links between web pages load in place unless either asks for the external browser or the request comes from the menu.
      LinkData topUrl = topEntry.request.getEffectiveKgoUrl();
      if (topUrl.isWebUrl() && !Intrinsics.areEqual(topUrl.getQueryParameter("_kgourl_externalbrowser"), "1"))
      {
        LinkData requestUrl = contentRequest.getEffectiveKgoUrl();
        if (requestUrl.isWebUrl() && !Intrinsics.areEqual(requestUrl.getQueryParameter("_kgourl_externalbrowser"), "1"))
        {
          if (contentRequest.origin != WebContentRequest.Origin.MENU) {
            return ContentRequestResult.Ignored.INSTANCE;
          }
        }
      }
    }
    // Reached for an empty stack and for every case the checks above let through, carrying the
    // handled flag computed at the start of the call.
    return new ContentRequestResult.AddToContentStack(contentRequest, interceptor.handled);
  }
  
  @Override
  public final boolean canHandle(WebContentRequest contentRequest)
  {
    Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
    boolean canHandle = false;
    // The isPluginUrl test is the reverse of the one in PluginHttpUrlSchemeContentRequestHandler,
    // so the two handlers never both claim the same request.
    if ((ContentRequestHandlerExt.matchesScheme(this, contentRequest, new String[] { "http", "https" })) && (!contentRequest.kgoUrl.isPluginUrl())) {
      canHandle = true;
    }
    AppLogger.INSTANCE.debug(StringConcat.concat("canHandleContentRequest: ", canHandle));
    return canHandle;
  }
}
