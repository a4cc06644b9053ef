/*
 * A suspend lambda that takes a download URL and starts the download on the downloader's own
 * coroutine scope, returning without waiting for it. invoke builds a fresh copy that holds the URL
 * and runs that copy's body directly. Each call therefore keeps its own URL, even when the same
 * instance is called many times.
 */
package app.dependencies;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.content.ContentDownloadLauncher;
import app.content.ContentDownloadStarter;

@DebugMetadata(c = "welbemex.kurogo.dependencies.EntryPointDependenciesImpl$webContentViewModelCreator$2$3", f = "EntryPointDependenciesImpl.kt", l = {}, m = "invokeSuspend")
public final class DownloadUrlInvokeContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EntryPointDependenciesImpl dependencies;
    // Only create sets this, and only on the fresh copy; an instance built by the constructor
    // alone keeps null.
    public Object url;

    public DownloadUrlInvokeContinuation(EntryPointDependenciesImpl dependencies, Continuation<? super DownloadUrlInvokeContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.dependencies = dependencies;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps concurrent invocations from sharing the url field.
        DownloadUrlInvokeContinuation downloadUrlInvokeContinuation = new DownloadUrlInvokeContinuation(this.dependencies, (Continuation) continuation);
        downloadUrlInvokeContinuation.url = obj;
        return (Continuation<Unit>) (Continuation) downloadUrlInvokeContinuation;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // p0 must be a String or the cast fails. invokeSuspend receives Unit as its resume value
        // because nothing has suspended yet.
        return ((DownloadUrlInvokeContinuation) (Object) create((String) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if a failure result was passed in; the Unit passed by invoke goes through
        // without effect.
        ResultKt.throwOnFailure(obj);
        String str = (String) this.url;
        ContentDownloadLauncher contentDownloadLauncher = this.dependencies.getContentDownloader();
        // getClass throws NullPointerException if the dependencies return a null launcher, before
        // any work is queued.
        contentDownloadLauncher.getClass();
        // A null URL is rejected here, before the starter is built.
        Intrinsics.checkNotNullParameter(str, "downloadUrl");
        ContentDownloadStarter contentDownloadStarter = new ContentDownloadStarter(contentDownloadLauncher, str, null);
        // The download runs in the launcher's scope, not the caller's, so cancelling the caller's
        // coroutine does not stop a download that has started.
        kotlinx.coroutines.BuildersKt.launch(contentDownloadLauncher.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, contentDownloadStarter);
        return Unit.INSTANCE;
    }
}
