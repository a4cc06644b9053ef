/*
 * Turns each WebContentRequest into a ContentRequestResult. If the web view model's scope carries
 * a Job that is no longer active, the request comes back as NotHandled with the scope-cancelled
 * reason. Otherwise it goes to the pipeline holder's intake.
 */
package app.binding;

import app.content.WebContentRequest;
import content.pipeline.ContentRequestResult;
import content.pipeline.NotHandledReason;
import content.pipeline.PipelineHolder;

import kotlinx.coroutines.Job;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SectionMapper extends Lambda implements Function1 {
    public final WebViewViewModel viewModel;
    public final ContentViewModel owner;
    public final PipelineHolder sectionFactory;

    public SectionMapper(WebViewViewModel viewModel, ContentViewModel owner, PipelineHolder sectionFactory) {
        super(1);
        this.viewModel = viewModel;
        this.owner = owner;
        this.sectionFactory = sectionFactory;
    }

    public final Object invoke(Object value) {
        WebContentRequest it = (WebContentRequest) value;
        // A null request throws here, before the scope is checked.
        Intrinsics.checkNotNullParameter(it, "it");
        // If the scope's context has no Job, job is null and the request is treated as live, so it
        // still reaches the intake.
        Job job = this.viewModel.scope.getCoroutineContext().get(Job.Key);
        ContentRequestResult result;
        // Requests that arrive after the web view's scope has ended are not handled.
        if (job != null && !job.isActive()) {
            result = new ContentRequestResult.NotHandled(it, NotHandledReason.WebViewScopeCancelled.INSTANCE);
        } else {
            result = this.sectionFactory.intake.handleContentRequest(it);
        }

        return result;
    }
}
