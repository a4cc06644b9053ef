/*
 * Coroutine body run for each activity result collected by ExternalLoginContentPresenter. Its only
 * effect is to clear the presenter's loginInProgress flag, so the next external login request can
 * start a new host. create builds a fresh instance bound to the same presenter, and invoke runs it
 * at once; the emitted ActivityResult is not stored or read.
 */
package app.login.kgo;

import activity.ActivityResult;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "welbemex.kurogo.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$3", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginPresenterResultCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ExternalLoginContentPresenter presenter;

    public ExternalLoginPresenterResultCoroutine(ExternalLoginContentPresenter externalLoginContentPresenter, kotlin.coroutines.Continuation<? super ExternalLoginPresenterResultCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.presenter = externalLoginContentPresenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows any failure carried in result before the flag is touched.
        kotlin.ResultKt.throwOnFailure(result);
        this.presenter.loginInProgress = false;
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ExternalLoginPresenterResultCoroutine(this.presenter, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ExternalLoginPresenterResultCoroutine) (Object) create((ActivityResult) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
