/*
 * Routes kgo URLs that carry _kgologin_action and that LoginUrlUtils.isInternalLogin accepts. When
 * useModalContent is true, every such URL is accepted and shown through modalContentPresenter.
 * Otherwise the web content handler, created lazily via InternalLoginRequestHandlerProvider,
 * decides in canHandle and receives the request in handle. In both modes handle first resolves the
 * URL against the current login referrer and, when LinkRegistry has an entry for the result, uses
 * that entry as the request's link.
 */
package app.login.kgo;

import app.content.ContentRequest;

import content.pipeline.ContentRequestResult;

import handler.ContentRequestHandler;

import link.LinkData;
import link.LinkEntry;
import link.LinkRegistry;

import loginurl.LoginUrlUtils;

import modal.ModalContentPresenter;

import app.request.RequestParams;

public final class InternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final ModalContentPresenter modalContentPresenter;
    public final boolean useModalContent;
    public final kotlin.jvm.functions.Function0<LinkData> loginReferrerUrl;

    /**
     * only instantiate the delegate if necessary.
     */
    public final kotlin.Lazy delegateHandler;

    public InternalLoginKgoUrlContentRequestHandler(
            kotlin.jvm.functions.Function0<? extends ContentRequestHandler> createWebContentHttpUrlSchemeContentRequestHandler,
            ModalContentPresenter modalContentPresenter, boolean useModalContent,
            kotlin.jvm.functions.Function0<? extends LinkData> loginReferrerUrl) {
        this.modalContentPresenter = modalContentPresenter;
        this.useModalContent = useModalContent;
        this.loginReferrerUrl = (kotlin.jvm.functions.Function0<LinkData>) loginReferrerUrl;
        delegateHandler = kotlin.LazyKt.lazy(
                new InternalLoginRequestHandlerProvider(createWebContentHttpUrlSchemeContentRequestHandler));
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        LinkData linkData = contentRequest.linkData;
        boolean canHandleLogin = linkData.isKgoUrl() &&
                linkData.hasParam("_kgologin_action") &&
                LoginUrlUtils.isInternalLogin(linkData);

        boolean result;
        // In modal mode the delegate is never consulted, so the Lazy does not create the web
        // content handler just to answer canHandle.
        if (canHandleLogin && useModalContent) {
            result = true;
        } else if (canHandleLogin) {
            result = ((ContentRequestHandler) delegateHandler.getValue()).canHandle(contentRequest);
        } else {
            result = false;
        }

        timber.log.Timber.d("canHandleContentRequest: " + result);

        return result;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        LinkData loginReferrer = loginReferrerUrl.invoke();
        String referrerUrl = loginReferrer != null ? loginReferrer.getUrl() : null;
        LinkData linkData = contentRequest.linkData;
        String resolvedUrl = LoginUrlUtils.resolve(linkData, referrerUrl);
        LinkEntry linkEntry = LinkRegistry.find(resolvedUrl);
        // An unregistered resolved URL keeps the original link data; a registered one is replaced
        // by its LinkEntry.
        LinkData replaceLinkData = linkEntry == null ? linkData : linkEntry;
        RequestParams requestParams = contentRequest.requestParams;
        String url;
        // The registry entry's request URL takes precedence. When there is no entry, or the
        // entry's getRequestUrl returns null, the URL from the original request params is used.
        // For example, a registered entry with a null request URL still replaces the link but
        // leaves the URL as requested.
        if (linkEntry == null || (url = linkEntry.getRequestUrl()) == null) {
            url = contentRequest.requestParams.url;
        }
        ContentRequest replaceRequest = ContentRequest.copy(contentRequest, replaceLinkData,
                RequestParams.copy(requestParams, url, null, null, null, 30), null, null, 124);

        ContentRequestResult result;
        if (useModalContent) {
            modalContentPresenter.show(replaceRequest);
            result = ContentRequestResult.Dismissed.INSTANCE;
        } else {
            result = ((ContentRequestHandler) delegateHandler.getValue()).handle(replaceRequest);
        }
        return result;
    }
}
