/*
 * Claims http and https requests whose URL is a plugin URL and forwards them to a
 * NativePluginContentRequestHandler in native form. handle registers the native URL string with
 * LinkRegistry and copies the request around the returned entry. It then returns the delegate's
 * result, or NotHandled with the original request if the delegate declines the copy. The delegate
 * is created lazily through PluginHandlerLazyInitializer, which reads this handler's fields.
 */
package app.urlhandler;

import app.content.WebContentRequest;
import handler.ContentRequestHandler;
import content.pipeline.ContentRequestResult;
import content.scheme.ContentRequestHandlerExt;
import link.LinkEntry;
import link.LinkRegistry;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import logging.AppLogger;
import strings.StringConcat;

public final class PluginHttpUrlSchemeContentRequestHandler
  implements ContentRequestHandler<WebContentRequest>
{
  public final CoroutineScope coroutineScope;
  public final Lazy nativeHandler;
  public final Function1<Continuation<? super androidx.appcompat.app.AppCompatActivity>, Object> activityProvider;
  public final Function2<WebContentRequest, Continuation<? super Unit>, Object> requestNativeContentFromPlugin;
  
  public PluginHttpUrlSchemeContentRequestHandler(CoroutineScope coroutineScope, PluginActivityProvider activityProvider, Function2 requestNativeContentFromPlugin)
  {
    Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
    Intrinsics.checkNotNullParameter(requestNativeContentFromPlugin, "requestNativeContentFromPlugin");
    this.coroutineScope = coroutineScope;
    this.activityProvider = activityProvider;
    this.requestNativeContentFromPlugin = requestNativeContentFromPlugin;
    // Evaluation is deferred, so the delegate is built only when a plugin request is first
    // handled; all three fields are already assigned by then.
    this.nativeHandler = kotlin.LazyKt.lazy(new PluginHandlerLazyInitializer(this));
  }
  
  @Override
  public final ContentRequestResult handle(WebContentRequest contentRequest)
  {
    ContentRequestHandlerExt.requireCanHandle(this, contentRequest);
    LinkEntry entry = LinkRegistry.registerKgoUrl(contentRequest.kgoUrl.getNativeUrlString());
    // A null result from registerKgoUrl makes checkNotNull throw here rather than passing a null
    // entry into the copy.
    Intrinsics.checkNotNull(entry);
    // The delegate gets a copy carrying the registered native-URL entry, while the NotHandled
    // fallback below still reports the untouched original request.
    WebContentRequest nativeRequest = WebContentRequest.copy$default(contentRequest, entry, null, null, null, 126);
    // The first getValue builds the delegate, and later calls return that same instance.
    if (((ContentRequestHandler)nativeHandler.getValue()).canHandle(nativeRequest)) {
      return ((ContentRequestHandler)nativeHandler.getValue()).handle(nativeRequest);
    }
    return new ContentRequestResult.NotHandled(contentRequest);
  }
  
  @Override
  public final boolean canHandle(WebContentRequest contentRequest)
  {
    Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
    boolean canHandle;
    // Both the http/https scheme and isPluginUrl must hold; non-plugin web URLs are left to
    // WebContentHttpUrlSchemeContentRequestHandler.
    if ((ContentRequestHandlerExt.matchesScheme(this, contentRequest, new String[] { "http", "https" })) && (contentRequest.kgoUrl.isPluginUrl())) {
      canHandle = true;
    } else {
      canHandle = false;
    }
    AppLogger.INSTANCE.debug(StringConcat.concat("canHandleContentRequest: ", canHandle));
    return canHandle;
  }
}
