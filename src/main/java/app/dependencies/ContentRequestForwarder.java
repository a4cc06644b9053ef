/*
 * Wraps the download launcher's startDownload as a one-argument callback. Each web content request
 * passed in starts a download on the launcher bound as receiver, and Unit is returned.
 */
package app.dependencies;

import app.content.ContentDownloadLauncher;
import app.content.WebContentRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.Intrinsics;

// Adapted function reference that forwards a content request to the launcher.
public final class ContentRequestForwarder extends AdaptedFunctionReference implements Function1 {

    public ContentRequestForwarder(int i, Object obj, Class cls, String str, String str2, int i10) {
        super(i, obj, cls, str, str2, i10);
    }

    public final Unit invoke(WebContentRequest contentRequest) {
        // A null request is rejected with Kotlin's parameter-check exception before the launcher
        // is called.
        Intrinsics.checkNotNullParameter(contentRequest, "p0");
        ((ContentDownloadLauncher) this.receiver).startDownload(contentRequest);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p0) {
        // Generic entry point, where any argument that is not a WebContentRequest fails the cast.
        return invoke((WebContentRequest) p0);
    }
}
