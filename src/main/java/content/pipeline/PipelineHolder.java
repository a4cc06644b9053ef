/*
 * Base holder for the intake, content stack and navigation interceptor that a pipeline such as
 * ContentPipeline shares. Only the interceptor is null-checked, so a null intake or stack is
 * accepted and stored as is.
 */
package content.pipeline;

import kotlin.jvm.internal.Intrinsics;

import app.content.NavigationRequestInterceptor;

import contentstack.ContentStack;

public class PipelineHolder {
    public final ContentRequestIntake intake;
    public final ContentStack store;
    public final NavigationRequestInterceptor javaScriptHelper;

    public PipelineHolder(ContentRequestIntake contentRequestIntake, ContentStack contentStack, NavigationRequestInterceptor javaScriptPostInterceptHelper) {
        Intrinsics.checkNotNullParameter(javaScriptPostInterceptHelper, "javaScriptPostInterceptHelper");
        this.intake = contentRequestIntake;
        this.store = contentStack;
        this.javaScriptHelper = javaScriptPostInterceptHelper;
    }
}
