/*
 * Reloads the current web page when its site settings ask for reload on return. invoke builds a
 * fresh instance and runs invokeSuspend. That method reads the active pipeline from the
 * controller's pipeline flow, checks whether it is loading, checks the page's site settings, and
 * sends the reload through ControllerParts.
 */
package app.content;

import androidx.lifecycle.ViewModel;

import app.binding.WebViewViewModel;
import app.settings.SiteSettings;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReloadOnReturnCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentPipelineController owner;

    public ReloadOnReturnCoroutine(ContentPipelineController pipelineController, Continuation<? super ReloadOnReturnCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.owner = pipelineController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The argument is discarded; each call gets a new instance bound to the same controller.
        return (Continuation<Unit>) (Continuation) new ReloadOnReturnCoroutine(this.owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadOnReturnCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Reloads the content view only when the active pipeline is not loading content, a content
        // view model exists, and its site settings ask for reload on return.
        ContentPipelineController.PipelineViewModel pipelineViewModel = CollectionsKt.getOrNull(this.owner.getPipelines(), this.owner.pipelineFlow.state.getValue().activePipelineIndex);
        // An active index outside the pipeline list gives null here, which counts as not loading.
        boolean loadingContent = pipelineViewModel != null && pipelineViewModel.isLoadingContent();
        WebViewViewModel contentViewModel = this.owner.getContentViewModel();
        if (contentViewModel != null) {
            SiteSettings siteSettings;
            // Null site settings also suppress the reload.
            if (loadingContent || (siteSettings = ControllerParts.getSettings(contentViewModel.getSiteSettings())) == null || !siteSettings.reloadOnReturn) {
                // Clearing the local is how any failed condition skips the reload below.
                contentViewModel = null;
            }
            if (contentViewModel != null) {
                // Sends NavigationEvent.Reload through the view model's navigation LiveData, so
                // this must run on the main thread.
                ControllerParts.reload(contentViewModel);
            }
        }
        return Unit.INSTANCE;
    }
}
