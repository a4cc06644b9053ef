/*
 * Turns a string into a background site callback. invoke only schedules the SiteCallbackTask and
 * returns, so the task runs later and is cancelled along with the host's coroutineScope.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.content.ContentHost;
import app.content.SiteCallbackTask;

/**
 * Bound reference whose receiver is a ContentHost. Each call builds a SiteCallbackTask for the
 * given string and hands it to BuildersKt.launch with the host's coroutineScope, then returns Unit.
 */
public final class OpenUrlReference extends FunctionReferenceImpl implements Function1 {
    /**
     * The arguments go unchanged to FunctionReferenceImpl. obj must be a ContentHost, because
     * invoke casts the receiver to one.
     */
    public OpenUrlReference(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        // A null string fails here, before any task is built.
        Intrinsics.checkNotNullParameter(p0, "p0");
        ContentHost contentHost = (ContentHost) this.receiver;
        SiteCallbackTask siteCallbackTask = new SiteCallbackTask(contentHost, p0, null);
        // EmptyCoroutineContext adds nothing to the scope's own context, and
        // CoroutineStart.DEFAULT schedules the task at once.
        kotlinx.coroutines.BuildersKt.launch(contentHost.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, siteCallbackTask);
        return Unit.INSTANCE;
    }
}
