/*
 * Receives a URL from the web view's download callback and starts a coroutine in the view model's
 * scope to handle it. invoke returns before that coroutine finishes.
 */
package app.binding;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 *  Handles download requests
 */

public final class DownloadRequestHandler extends Lambda implements Function1 {

    /**
     *  The view-model
     */

    public final WebViewViewModel viewModel;

    /**
     *  Constructs a DownloadRequestHandler
     *
     *  @param  viewModel   The view-model
     */

    public DownloadRequestHandler(WebViewViewModel viewModel) {

        // Arity 1: the handler takes exactly one argument, the URL.
        super(1);

        this.viewModel = viewModel;
    }

    /**
     *  Invoked when the web view starts a download
     *
     *  @param  url     The URL
     *
     *  @return Returns a Unit object
     */

    @Override
    public final Object invoke(Object url) {

        // A non-String argument fails the cast with ClassCastException before the null check; a
        // null fails the check itself.
        Intrinsics.checkNotNullParameter((String)url, "url");

        WebViewViewModel viewModel = this.viewModel;
        // The coroutine receives the view model and the URL. If the view model's scope is already
        // cancelled, the launched coroutine never runs its body.
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadRequestCoroutine(viewModel, (String)url, null));

        // Unit is returned because Function1 must produce a value.
        return Unit.INSTANCE;
    }
}
