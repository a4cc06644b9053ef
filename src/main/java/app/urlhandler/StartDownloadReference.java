/*
 * Function reference bound to a ContentDownloadLauncher. invoke casts its argument to
 * WebContentRequest, rejects null, and returns startDownload's result.
 */
package app.urlhandler;

import app.content.ContentDownloadLauncher;
import app.content.WebContentRequest;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function reference that forwards a request to startDownload on the bound
 * ContentDownloadLauncher. The null check applies before forwarding.
 */
public final class StartDownloadReference
  extends FunctionReferenceImpl
  implements Function1
{
  @Override
  public final Object invoke(Object value)
  {
    WebContentRequest request = (WebContentRequest)value;
    // A null request throws here, naming parameter p0, so startDownload never receives null.
    Intrinsics.checkNotNullParameter(request, "p0");
    // receiver is the launcher bound at construction; another type fails with ClassCastException.
    return ((ContentDownloadLauncher)this.receiver).startDownload(request);
  }
  
  public StartDownloadReference(int arity, Object receiver, Class owner, String name, String signature, int flags)
  {
    super(arity, receiver, owner, name, signature, flags);
  }
}
