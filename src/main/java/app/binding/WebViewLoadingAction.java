/*
 * Coroutine block that clears the view model's loading flag once a page has loaded. It carries the
 * loaded page and the view model. invoke ignores the coroutine scope it is launched with and
 * builds a copy of both through create. invokeSuspend on that copy then sets loadingState to false
 * only when the page is non-null, and it never suspends.
 */
package app.binding;

import content.web.LoadedPage;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModel$1$1$1", f = "WebViewViewModel.kt", l = {}, m = "invokeSuspend")
public final class WebViewLoadingAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoadedPage page;
    public final WebViewViewModel viewModel;

    public WebViewLoadingAction(LoadedPage loadedPage, WebViewViewModel webViewViewModel, Continuation<? super WebViewLoadingAction> continuation) {
        super(2, (Continuation) continuation);
        this.page = loadedPage;
        this.viewModel = webViewViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Both the page and the view model are copied, so the copy checks the same page the
        // launcher passed in.
        return (Continuation) new WebViewLoadingAction(this.page, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WebViewLoadingAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null page leaves the loading flag as it was, so loading stays on until a run with a
        // non-null page.
        if (this.page != null) {
            this.viewModel.loadingState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
