/*
 * A function reference bound to a ContentPipelineController and called with a title and a
 * continuation. It writes the title to the controller's toolbar view model, then refreshes toolbar
 * navigation from the current pipeline's stack by running ToolbarNavigationCoroutine on the main
 * dispatcher. It stops early when the toolbar, pipeline or stack is missing.
 */
package app.content;

import common.PipelineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import content.pipeline.PipelineHolder;
import contentstack.ContentStack;
import app.toolbar.ToolbarViewModel;

public final class ToolbarUpdater extends kotlin.jvm.internal.FunctionReferenceImpl implements Function2 {
    public ToolbarUpdater(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String title = (String) obj;
        Continuation continuation = (Continuation) obj2;
        // The receiver given at construction must be a ContentPipelineController, or this cast
        // throws ClassCastException.
        ContentPipelineController controller = (ContentPipelineController) this.receiver;
        ToolbarViewModel toolbarViewModel = controller.toolbarProvider.getToolbarViewModel();
        // Without a toolbar nothing is updated, not even the title.
        if (toolbarViewModel == null) {
            return Unit.INSTANCE;
        }
        // The title is set before the pipeline checks, so it changes even when no toolbar refresh
        // follows.
        toolbarViewModel.getTitle().setValue(title);
        // The pipeline is looked up on every call from the controller's current state, so the
        // refresh follows whichever pipeline is current at that moment.
        PipelineHolder pipelineHolder = PipelineUtils.currentPipeline(controller.pipelineFlow.state.getValue());
        if (pipelineHolder == null) {
            return Unit.INSTANCE;
        }
        ContentStack contentStack = pipelineHolder.store;
        if (contentStack == null) {
            return Unit.INSTANCE;
        }
        // The refresh runs on the main dispatcher. The suspended marker is passed back so the
        // caller waits for it.
        Object withContext = kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), new ToolbarNavigationCoroutine(toolbarViewModel, contentStack, null), continuation);
        return withContext == CoroutineSingletons.COROUTINE_SUSPENDED ? withContext : Unit.INSTANCE;
    }
}
