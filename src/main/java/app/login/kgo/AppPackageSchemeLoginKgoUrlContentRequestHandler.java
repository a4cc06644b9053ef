/*
 * Accepts a request when its link isKgoUrl and its raw URL begins with
 * UrlConstants.APP_PACKAGE_SCHEME_URL_PREFIX, compared case-sensitively because the ignoreCase
 * argument is false, and turns it into a login. canHandle only inspects the link. handle builds
 * LoginParams from the request's link (through FlowUtils.asLoginUrl) and the current login
 * referrer, passes them to loginParamsHandler, and reports the request as Dismissed.
 */
package app.login.kgo;

import app.content.ContentRequest;

import content.pipeline.ContentRequestResult;

import handler.ContentRequestHandler;

import link.LinkData;

import loginparams.LoginParams;
import loginparams.LoginParamsHandler;

import urls.UrlConstants;

import util.FlowUtils;

public final class AppPackageSchemeLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final LoginParamsHandler loginParamsHandler;
    /**
     * Invoked on every handle call rather than once at construction, so each login gets the
     * referrer current at the time of that request.
     */
    public final kotlin.jvm.functions.Function0<LinkData> loginReferrerUrl;

    public AppPackageSchemeLoginKgoUrlContentRequestHandler(LoginParamsHandler loginParamsHandler,
            kotlin.jvm.functions.Function0<? extends LinkData> loginReferrerUrl) {
        this.loginParamsHandler = loginParamsHandler;
        this.loginReferrerUrl = (kotlin.jvm.functions.Function0<LinkData>) loginReferrerUrl;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        LinkData linkData = contentRequest.linkData;
        boolean canHandleAsLoginUrl;
        if (linkData.isKgoUrl()) {
            String url = linkData.getRawUrl();
            // A null raw URL is rejected here, before the check against
            // UrlConstants.APP_PACKAGE_SCHEME_URL_PREFIX.
            canHandleAsLoginUrl = url != null && kotlin.text.StringsKt.startsWith(url, UrlConstants.APP_PACKAGE_SCHEME_URL_PREFIX, false);
        } else {
            canHandleAsLoginUrl = false;
        }

        timber.log.Timber.d("canHandleContentRequest: " + canHandleAsLoginUrl);
        return canHandleAsLoginUrl;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        LinkData loginReferrer = loginReferrerUrl.invoke();
        LinkData kgoUrl = contentRequest.linkData;
        LoginParams loginParams = LoginParams.Companion.INSTANCE.create(
                FlowUtils.asLoginUrl(kgoUrl),
                loginReferrer
        );

        loginParamsHandler.handleLogin(loginParams);

        // Dismissed is returned whatever handleLogin does, because its outcome is never inspected
        // here.
        return ContentRequestResult.Dismissed.INSTANCE;
    }
}
