/*
 * Entry point for login requests. canHandle rejects anything that is not a kgo URL and otherwise
 * asks a CompositeContentRequestHandler, which LoginRequestHandlerListProvider builds on first use
 * from the constructor arguments. handle forwards to that composite without repeating the isKgoUrl
 * check.
 */
package app.login.kgo;

import android.content.Context;

import app.content.ContentRequest;
import app.contentrequest.LoginRequestFunction;

import content.pipeline.ContentRequestResult;

import handler.ContentRequestHandler;

import link.LinkData;

import loginparams.LoginParamsHandler;

import modal.ModalContentPresenter;

/**
 * Delegates login Kurogo URL requests to the first login handler that can handle them.
 */
public final class LoginContentRequestHandler implements ContentRequestHandler {
    /**
     * Read by the list provider and given to both the app package scheme handler and the internal
     * login handler, so they share one referrer supplier.
     */
    public final kotlin.jvm.functions.Function0<LinkData> loginReferrerUrl;

    /**
     * Created lazily, so none of the four login handlers exists until the first canHandle or
     * handle call reaches getValue. A canHandle call for a non-kgo URL returns false before that
     * point.
     */
    public final kotlin.Lazy handlerDelegate;

    public LoginContentRequestHandler(
            Context context,
            kotlinx.coroutines.CoroutineScope coroutineScope,
            kotlin.jvm.functions.Function0 createWebContentHandler,
            ModalContentPresenter modalContentPresenter,
            boolean useModalContent,
            LoginParamsHandler loginParamsHandler,
            ExternalLoginContentPresenter externalLoginPresenter,
            LoginRequestFunction loginRequestFunction,
            kotlinx.coroutines.flow.Flow topNavigationBarThemeBackgroundColor,
            kotlin.jvm.functions.Function0 loginReferrer
    ) {
        loginReferrerUrl = loginReferrer;
        handlerDelegate = kotlin.LazyKt.lazy(
                new LoginRequestHandlerListProvider(
                        loginParamsHandler,
                        this,
                        context,
                        coroutineScope,
                        loginRequestFunction,
                        createWebContentHandler,
                        modalContentPresenter,
                        useModalContent,
                        externalLoginPresenter,
                        topNavigationBarThemeBackgroundColor
                )
        );
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        return contentRequest.linkData.isKgoUrl() &&
                ((ContentRequestHandler) handlerDelegate.getValue()).canHandle(contentRequest);
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        return ((ContentRequestHandler) handlerDelegate.getValue()).handle(contentRequest);
    }
}
