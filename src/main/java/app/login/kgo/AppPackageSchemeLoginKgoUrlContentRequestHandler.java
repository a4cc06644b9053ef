package app.login.kgo;

import app.content.ContentRequest;

import content.pipeline.ContentRequestResult;

import handler.ContentRequestHandler;

import link.Link;
import link.LinkData;

import loginparams.LoginParams;
import loginparams.LoginParamsHandler;

import urls.UrlConstants;

import util.FlowUtils;

/**
 * Handles kgo URLs by passing their login parameters straight to the LoginParamsHandler. Only a
 * kgo URL with a non-null raw URL can be accepted.
 */
public final class AppPackageSchemeLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final LoginParamsHandler loginParamsHandler;
    public final s9.a_2<LinkData> loginReferrerUrl;

    static {
        aa.l_2.R(23, "AppPackageSchemeLoginKgoUrlContentRequestHandler");
    }

    public AppPackageSchemeLoginKgoUrlContentRequestHandler(LoginParamsHandler loginParamsHandler,
            s9.a_2<? extends LinkData> loginReferrerUrl) {
        this.loginParamsHandler = loginParamsHandler;
        this.loginReferrerUrl = (s9.a_2<LinkData>) loginReferrerUrl;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Link linkData = contentRequest.linkData;
        boolean canHandleAsLoginUrl;
        if (linkData.isKgoUrl()) {
            String url = linkData.getRawUrl();
            // A null raw URL is rejected here, before the check against
            // UrlConstants.PLAIN_URL_NO_TABS.
            canHandleAsLoginUrl = url != null && aa.h_2.u(url, UrlConstants.PLAIN_URL_NO_TABS, false);
        } else {
            canHandleAsLoginUrl = false;
        }

        xd.a_2.a.a(f4.a_2.b("canHandleContentRequest: ", canHandleAsLoginUrl));
        return canHandleAsLoginUrl;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        // The referrer is read on each call rather than captured at construction.
        LinkData loginReferrer = loginReferrerUrl.c();
        LinkData kgoUrl = contentRequest.linkData;
        LoginParams loginParams = LoginParams.Companion.INSTANCE.create(
                FlowUtils.asLoginUrl(kgoUrl),
                loginReferrer
        );

        loginParamsHandler.handleLogin(loginParams);

        // Always reports Dismissed once the login has been passed on.
        return ContentRequestResult.Dismissed.INSTANCE;
    }
}
