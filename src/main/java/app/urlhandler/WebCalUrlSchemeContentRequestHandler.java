/*
 * Claims webcal requests and, in handle, registers the request's raw URL string with LinkRegistry
 * and rewrites the resulting entry to the https scheme. It then passes startDownload a copy of the
 * request that carries that entry. When registration returns null, the original request is passed
 * on unchanged and no rewrite happens.
 */
package app.urlhandler;

import android.net.Uri;

import app.content.WebContentRequest;
import handler.ContentRequestHandler;
import content.pipeline.ContentRequestResult;
import content.scheme.ContentRequestHandlerExt;
import diagnostics.Diagnostics;
import link.LinkData;
import link.LinkEntry;
import link.LinkRegistry;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import strings.StringConcat;

/**
 * Rewrites webcal URLs to https and hands them to startDownload. Its Boolean result is ignored,
 * and the request always counts as handled.
 */
public final class WebCalUrlSchemeContentRequestHandler
  implements ContentRequestHandler<WebContentRequest>
{
  public final Function1<WebContentRequest, Boolean> startDownload;
  
  public WebCalUrlSchemeContentRequestHandler(StartDownloadReference startDownload)
  {
    this.startDownload = startDownload;
  }
  
  @Override
  public final ContentRequestResult handle(WebContentRequest contentRequest)
  {
    LinkEntry entry = LinkRegistry.registerKgoUrl(contentRequest.kgoUrl.getRawString());
    if (entry != null)
    {
      // Replace the webcal scheme with https, keeping the entry as it is if that fails.
      LinkData kgoUrl = entry.kgoUrl;
      Uri.Builder builder = null;
      if (kgoUrl != null)
      {
        Uri uri = kgoUrl.toUri();
        if (uri != null) {
          builder = uri.buildUpon();
        }
      }
      LinkData updated = null;
      if (builder != null)
      {
        String url = builder.scheme("https").build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        updated = entry.withUrl(url);
      }
      if (updated == null)
      {
        // Reached when the entry has no LinkData, toUri gives null or withUrl gives null; after
        // the warning, the entry itself is used as the new value.
        Diagnostics.warn(entry, "KgoUrl was not in a valid state before attempting to set scheme");
        updated = entry;
      }
      // Each branch above sets updated, so the registered entry is changed in place before the
      // request copy below reads it.
      entry.kgoUrl = updated;
    }
    if (entry != null) {
      // The copy puts the rewritten entry into the request that startDownload receives.
      contentRequest = WebContentRequest.copy$default(contentRequest, entry, null, null, null, 126);
    }
    this.startDownload.invoke(contentRequest);
    return ContentRequestResult.Dismissed.INSTANCE;
  }
  
  @Override
  public final boolean canHandle(WebContentRequest contentRequest)
  {
    Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
    // The array holds only "webcal", so http and https calendar links never reach this handler.
    boolean canHandle = ContentRequestHandlerExt.matchesScheme(this, contentRequest, new String[] { "webcal" });
    AppLogger.INSTANCE.debug(StringConcat.concat("canHandleContentRequest: ", canHandle));
    return canHandle;
  }
}
