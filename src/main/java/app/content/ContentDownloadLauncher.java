/*
 * Starts content downloads in the background. startDownload reads the URL from a WebContentRequest
 * and, if there is one, launches a ContentDownloadStarter coroutine in the injected scope. That
 * coroutine is given this launcher, which holds the download facade, the result handler, the
 * snackbar helper and the application context.
 */
package app.content;

import android.content.Context;

import app.download.DownloadManagerFacade;
import app.download.DownloadResultHandler;
import app.ui.SnackbarHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ContentDownloadLauncher {
    public final CoroutineScope coroutineScope;
    public final Context appContext;
    public final DownloadManagerFacade downloadManager;
    public final SnackbarHelper snackbarHelper;
    public final DownloadResultHandler downloadResultHandler;

    public ContentDownloadLauncher(Context context, CoroutineScope scope, DownloadManagerFacade downloadManagerFacade, DownloadResultHandler resultHandler, SnackbarHelper helper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scope, "coroutineScope");
        Intrinsics.checkNotNullParameter(downloadManagerFacade, "downloadManagerFacade");
        Intrinsics.checkNotNullParameter(resultHandler, "downloadResultHandler");
        Intrinsics.checkNotNullParameter(helper, "snackbarHelper");
        this.coroutineScope = scope;
        this.downloadManager = downloadManagerFacade;
        this.downloadResultHandler = resultHandler;
        this.snackbarHelper = helper;
        // Only the application context is kept, so the launcher does not hold on to the caller's
        // own context while the scope lives.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }

    /**
     * Returns true as soon as the coroutine is launched, not when the download ends. False means
     * the request had no URL and nothing was started.
     */
    public final boolean startDownload(WebContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        String urlString = contentRequest.kgoUrl.getUrl();
        if (urlString != null) {
            kotlinx.coroutines.BuildersKt.launch(this.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ContentDownloadStarter(this, urlString, null));
            return true;
        }
        return false;
    }
}
