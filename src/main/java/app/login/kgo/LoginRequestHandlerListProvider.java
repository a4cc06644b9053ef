/*
 * Lazy initializer that assembles LoginContentRequestHandler's delegate from the values captured
 * in its constructor. It builds four login handlers and wraps them, in a fixed order, in a
 * CompositeContentRequestHandler. The owner reference is used only to read its loginReferrerUrl,
 * which both referrer-dependent handlers receive.
 */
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

public final class LoginRequestHandlerListProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final LoginParamsHandler loginParamsHandler;
    /**
     * Read only inside invoke. The owner assigns loginReferrerUrl before creating its Lazy, so the
     * field is already set when invoke runs.
     */
    public final LoginContentRequestHandler owner;
    public final Context context;
    public final kotlinx.coroutines.CoroutineScope coroutineScope;
    public final kotlin.jvm.functions.Function4<String, kotlin.jvm.functions.Function1<? super String, kotlin.Unit>, kotlin.jvm.functions.Function1<? super String, kotlin.Unit>, kotlin.coroutines.Continuation<? super LoginResult>, Object> loginRequestFunction;
    public final kotlin.jvm.functions.Function0<ContentRequestHandler> createWebContentHandler;
    public final ModalContentPresenter modalContentPresenter;
    public final boolean useModalContent;
    public final ExternalLoginContentPresenter externalLoginPresenter;
    public final kotlinx.coroutines.flow.Flow<Integer> topNavigationBarThemeBackgroundColor;

    public LoginRequestHandlerListProvider(LoginParamsHandler loginParamsHandler, LoginContentRequestHandler owner,
            Context context, kotlinx.coroutines.CoroutineScope coroutineScope, LoginRequestFunction loginRequestFunction,
            kotlin.jvm.functions.Function0 createWebContentHandler, ModalContentPresenter modalContentPresenter, boolean useModalContent,
            ExternalLoginContentPresenter externalLoginPresenter, kotlinx.coroutines.flow.Flow topNavigationBarThemeBackgroundColor) {
        super(0);
        this.loginParamsHandler = loginParamsHandler;
        this.owner = owner;
        this.context = context;
        this.coroutineScope = coroutineScope;
        // Stored as a four-argument suspend function: a URL string, two string callbacks and a
        // continuation that yields a LoginResult.
        this.loginRequestFunction = (kotlin.jvm.functions.Function4<String, kotlin.jvm.functions.Function1<? super String, kotlin.Unit>, kotlin.jvm.functions.Function1<? super String, kotlin.Unit>, kotlin.coroutines.Continuation<? super LoginResult>, Object>) (kotlin.jvm.functions.Function4) loginRequestFunction;
        this.createWebContentHandler = createWebContentHandler;
        this.modalContentPresenter = modalContentPresenter;
        this.useModalContent = useModalContent;
        this.externalLoginPresenter = externalLoginPresenter;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public final Object invoke() {
        // Exactly four slots, one per login handler; listOf keeps this array order in the
        // composite.
        ContentRequestHandler[] handlers = new ContentRequestHandler[4];
        kotlin.jvm.functions.Function0<LinkData> loginReferrerUrl = owner.loginReferrerUrl;

        // app package scheme login urls go straight to the loginParamsHandler
        handlers[0] = new AppPackageSchemeLoginKgoUrlContentRequestHandler(loginParamsHandler, loginReferrerUrl);

        // Receives the context, scope, loginParamsHandler and login request function. It sits
        // between the app package scheme handler and the internal and external login handlers.
        handlers[1] = new KgoUrlLoginRequestHandler(context, coroutineScope, loginParamsHandler, loginRequestFunction);

        // internal logins, shown as modal content or through the web content handler
        handlers[2] = new InternalLoginKgoUrlContentRequestHandler(createWebContentHandler, modalContentPresenter,
                useModalContent, owner.loginReferrerUrl);

        // external logins, hosted by the ExternalLoginContentPresenter
        handlers[3] = new ExternalLoginKgoUrlContentRequestHandler(externalLoginPresenter, context,
                topNavigationBarThemeBackgroundColor);

        List list = kotlin.collections.CollectionsKt.listOf(handlers);
        // Each invocation builds a new composite, but the owner's kotlin.Lazy invokes this
        // provider once, so every request goes through the same four handler instances.
        return new CompositeContentRequestHandler(list);
    }
}
