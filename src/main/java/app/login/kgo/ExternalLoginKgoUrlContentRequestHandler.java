/*
 * Starts an external login for a kgo URL that carries the _kgologin_action parameter and that
 * LoginUrlUtils.isInternalLogin rejects. For the same parameter, this is the opposite test to
 * InternalLoginKgoUrlContentRequestHandler. handle launches ExternalLoginHostCoroutine in the
 * presenter's scope with the link, context and theme color flow. The presenter's loginInProgress
 * flag guards the launch, so no second host starts until that flag is cleared.
 */
package app.login.kgo;

import android.content.Context;

import app.content.ContentRequest;

import content.pipeline.ContentRequestResult;
import content.pipeline.NotHandledReason;

import handler.ContentRequestHandler;

import link.LinkData;

import loginurl.LoginUrlUtils;

public final class ExternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {
    public final ExternalLoginContentPresenter externalLoginPresenter;
    public final Context context;
    /**
     * Passed unchanged to each ExternalLoginHostCoroutine this handler launches.
     */
    public final kotlinx.coroutines.flow.Flow<Integer> topNavigationBarThemeBackgroundColor;

    public ExternalLoginKgoUrlContentRequestHandler(ExternalLoginContentPresenter externalLoginPresenter,
            Context context, kotlinx.coroutines.flow.Flow<Integer> topNavigationBarThemeBackgroundColor) {
        this.externalLoginPresenter = externalLoginPresenter;
        this.context = context;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        LinkData linkData = contentRequest.linkData;
        boolean canHandleExternalLogin = linkData.isKgoUrl() &&
                linkData.hasParam("_kgologin_action") &&
                !LoginUrlUtils.isInternalLogin(linkData);

        timber.log.Timber.d("canHandleContentRequest: " + canHandleExternalLogin);

        return canHandleExternalLogin;
    }

    @Override
    public final ContentRequestResult handle(ContentRequest contentRequest) {
        ExternalLoginContentPresenter presenter = externalLoginPresenter;
        LinkData loginKgoUrl = contentRequest.linkData;
        boolean loginStarted = false;
        // only one external login may run at a time
        synchronized (presenter) {
            // The flag is checked and set inside one synchronized block, so two concurrent handle
            // calls cannot both see false and launch two hosts.
            if (!presenter.loginInProgress) {
                presenter.loginInProgress = true;
                // launch returns without waiting for the coroutine to complete, so handle reports
                // Dismissed while the login may still be running.
                kotlinx.coroutines.BuildersKt.launch(presenter.coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new ExternalLoginHostCoroutine(presenter, loginKgoUrl, context,
                                topNavigationBarThemeBackgroundColor, null));
                loginStarted = true;
            }
        }
        if (!loginStarted) {
            // A request that arrives while a login runs is reported as NotHandled with
            // LoginAlreadyShowing. It is not queued.
            return new ContentRequestResult.NotHandled(contentRequest, NotHandledReason.LoginAlreadyShowing.INSTANCE);
        }

        return ContentRequestResult.Dismissed.INSTANCE;
    }
}
