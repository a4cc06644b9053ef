/*
 * A suspend lambda in object form. invoke builds a fresh instance through create and runs
 * invokeSuspend once, which returns Unit without suspending. The presenter is its only state.
 */
package app.login.kgo;

/**
 * Runs for each login API response collected by ExternalLoginContentPresenter. It clears
 * loginInProgress so that ExternalLoginKgoUrlContentRequestHandler can start another external
 * login.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "welbemex.kurogo.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$1", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginPresenterResponseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // ExternalLoginHostCoroutine clears this same flag when no browser can open the link.
    public final ExternalLoginContentPresenter presenter;

    // The 2 is the arity: the received value and the completion continuation.
    public ExternalLoginPresenterResponseCoroutine(ExternalLoginContentPresenter externalLoginContentPresenter, kotlin.coroutines.Continuation<? super ExternalLoginPresenterResponseCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.presenter = externalLoginContentPresenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value passed in is a failed result; invoke always passes Unit, so this
        // does not throw on that path.
        kotlin.ResultKt.throwOnFailure(result);
        this.presenter.loginInProgress = false;
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        // Each start gets its own instance bound to the same presenter.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ExternalLoginPresenterResponseCoroutine(this.presenter, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The received LoginState only goes into create, which ignores it.
        return ((ExternalLoginPresenterResponseCoroutine) (Object) create(value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
