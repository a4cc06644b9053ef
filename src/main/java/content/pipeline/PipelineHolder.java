package content.pipeline;

import kotlin.jvm.internal.Intrinsics;

import app.content.NavigationRequestInterceptor;

import store.ContentStore;

public class PipelineHolder {
    public final ContentRequestIntake intake;
    public final ContentStore store;
    public final NavigationRequestInterceptor javaScriptHelper;

    /**
     * Only the interceptor is null-checked; intake and store are kept exactly as passed, null
     * included.
     */
    public PipelineHolder(ContentRequestIntake contentRequestIntake, ContentStore contentStore, NavigationRequestInterceptor javaScriptPostInterceptHelper) {
        Intrinsics.checkNotNullParameter(javaScriptPostInterceptHelper, "javaScriptPostInterceptHelper");
        this.intake = contentRequestIntake;
        this.store = contentStore;
        this.javaScriptHelper = javaScriptPostInterceptHelper;
    }
}
