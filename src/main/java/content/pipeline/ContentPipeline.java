/*
 * Groups what a content pipeline works with: a link, the request intake, the content stack and the
 * navigation interceptor. The constructor passes the intake, stack and interceptor to
 * PipelineHolder, which rejects a null interceptor. It then keeps them again in its own fields,
 * with the one LinkData stored as both contentProvider and rootLink.
 */
package content.pipeline;

import kotlin.jvm.internal.Intrinsics;

import app.content.NavigationRequestInterceptor;

import link.LinkData;

import contentstack.ContentStack;

public final class ContentPipeline extends PipelineHolder {
    public final LinkData contentProvider;
    public final LinkData rootLink;
    public final ContentStack contentStack;
    public final ContentRequestIntake requestHandler;

    public ContentPipeline(LinkData linkData, ContentRequestIntake contentRequestIntake, ContentStack contentStack, NavigationRequestInterceptor javaScriptPostInterceptHelper) {
        super(contentRequestIntake, contentStack, javaScriptPostInterceptHelper);
        Intrinsics.checkNotNullParameter(javaScriptPostInterceptHelper, "javaScriptPostInterceptHelper");
        this.contentProvider = linkData;
        this.rootLink = linkData;
        this.contentStack = contentStack;
        this.requestHandler = contentRequestIntake;
    }
}
