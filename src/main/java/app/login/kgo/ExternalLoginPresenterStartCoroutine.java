package app.login.kgo;

import app.api.LoginState;

/**
 * Runs for each login API response collected by ExternalLoginContentPresenter. It clears
 * loginInProgress so that ExternalLoginKgoUrlContentRequestHandler can start another external
 * login.
 */
@n9.e_2(c = "welbemex.kurogo.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$1", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginPresenterStartCoroutine extends n9.h_2 implements s9.p_2 {
    public final ExternalLoginContentPresenter presenter;

    public ExternalLoginPresenterStartCoroutine(ExternalLoginContentPresenter externalLoginContentPresenter, l9.e_2<? super ExternalLoginPresenterStartCoroutine> continuation) {
        super(2, (l9.e_2) continuation);
        this.presenter = externalLoginContentPresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        m9.a_2 coroutineSingletons = m9.a_2.COROUTINE_SUSPENDED;
        h9.g_2.b(obj);
        this.presenter.loginInProgress = false;
        return h9.k_2.a;
    }

    @Override
    public final l9.e_2<h9.k_2> create(Object obj, l9.e_2<?> continuation) {
        return (l9.e_2<h9.k_2>) (l9.e_2) new ExternalLoginPresenterStartCoroutine(this.presenter, (l9.e_2) continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        // The received LoginState only goes into create, which ignores it.
        return ((ExternalLoginPresenterStartCoroutine) (Object) create((LoginState) obj, (l9.e_2) obj2)).invokeSuspend(h9.k_2.a);
    }
}
