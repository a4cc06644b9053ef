package app.login.kgo;

import android.content.Context;

import app.contentrequest.LoginRequestFunction;

import handler.CompositeContentRequestHandler;
import handler.ContentRequestHandler;

import java.util.List;

import link.LinkData;

import loginparams.LoginParamsHandler;

import loginresult.LoginResult;

import modal.ModalContentPresenter;

/**
 * Builds the CompositeContentRequestHandler behind LoginContentRequestHandler. It holds the four
 * login handlers in a fixed order.
 */
public final class LoginRequestHandlerListProvider extends t9.l_2 implements s9.a_2 {
    public final LoginParamsHandler loginParamsHandler;
    public final LoginContentRequestHandler owner;
    public final Context context;
    public final ca.g0_2 coroutineScope;
    public final s9.r_2<String, s9.l_2<? super String, h9.k_2>, s9.l_2<? super String, h9.k_2>, l9.e_2<? super LoginResult>, Object> loginRequestFunction;
    public final s9.a_2<ContentRequestHandler> createWebContentHandler;
    public final ModalContentPresenter modalContentPresenter;
    public final boolean useModalContent;
    public final ExternalLoginContentPresenter externalLoginPresenter;
    public final fa.f_2<Integer> topNavigationBarThemeBackgroundColor;

    public LoginRequestHandlerListProvider(LoginParamsHandler loginParamsHandler, LoginContentRequestHandler owner,
            Context context, ca.g0_2 coroutineScope, LoginRequestFunction loginRequestFunction,
            s9.a_2 createWebContentHandler, ModalContentPresenter modalContentPresenter, boolean useModalContent,
            ExternalLoginContentPresenter externalLoginPresenter, fa.f_2 topNavigationBarThemeBackgroundColor) {
        super(0);
        this.loginParamsHandler = loginParamsHandler;
        this.owner = owner;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.loginRequestFunction = (s9.r_2<String, s9.l_2<? super String, h9.k_2>, s9.l_2<? super String, h9.k_2>, l9.e_2<? super LoginResult>, Object>) (s9.r_2) loginRequestFunction;
        this.createWebContentHandler = createWebContentHandler;
        this.modalContentPresenter = modalContentPresenter;
        this.useModalContent = useModalContent;
        this.externalLoginPresenter = externalLoginPresenter;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public final Object c() {
        // Order is priority. The first handler whose canHandle accepts the request handles it, so
        // app package scheme URLs are checked before the other login forms.
        ContentRequestHandler[] handlers = new ContentRequestHandler[4];
        // All handlers share the referrer provider given to the owner.
        s9.a_2<LinkData> loginReferrerUrl = owner.loginReferrerUrl;

        // app package scheme login urls go straight to the loginParamsHandler
        handlers[0] = new AppPackageSchemeLoginKgoUrlContentRequestHandler(loginParamsHandler, loginReferrerUrl);

        handlers[1] = new KgoUrlLoginRequestHandler(context, coroutineScope, loginParamsHandler, loginRequestFunction);

        // internal logins, shown as modal content or through the web content handler
        handlers[2] = new InternalLoginKgoUrlContentRequestHandler(createWebContentHandler, modalContentPresenter,
                useModalContent, owner.loginReferrerUrl);

        // external logins, hosted by the ExternalLoginContentPresenter
        handlers[3] = new ExternalLoginKgoUrlContentRequestHandler(externalLoginPresenter, context,
                topNavigationBarThemeBackgroundColor);

        // Handlers 2 and 3 split on LoginUrlUtils.isInternalLogin, so at most one of those two
        // accepts a request.
        List list = g5.a_2.t(handlers);
        return new CompositeContentRequestHandler(list);
    }
}
