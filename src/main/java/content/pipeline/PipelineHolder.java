package content.pipeline;

import t9.k_2;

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
        k_2.e(javaScriptPostInterceptHelper, "javaScriptPostInterceptHelper");
        this.intake = contentRequestIntake;
        this.store = contentStore;
        this.javaScriptHelper = javaScriptPostInterceptHelper;
    }
}
