package app.login.kgo;

import activity.ActivityResult;

/**
 * Runs for each activity result collected by ExternalLoginContentPresenter. It clears
 * loginInProgress so that a new external login can start.
 */
@n9.e_2(c = "welbemex.kurogo.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$3", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginPresenterResultCoroutine extends n9.h_2 implements s9.p_2 {
    public final ExternalLoginContentPresenter presenter;

    public ExternalLoginPresenterResultCoroutine(ExternalLoginContentPresenter externalLoginContentPresenter, l9.e_2<? super ExternalLoginPresenterResultCoroutine> continuation) {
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
        return (l9.e_2<h9.k_2>) (l9.e_2) new ExternalLoginPresenterResultCoroutine(this.presenter, (l9.e_2) continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        // The ActivityResult value is ignored, because any result ends the running login.
        return ((ExternalLoginPresenterResultCoroutine) (Object) create((ActivityResult) obj, (l9.e_2) obj2)).invokeSuspend(h9.k_2.a);
    }
}
