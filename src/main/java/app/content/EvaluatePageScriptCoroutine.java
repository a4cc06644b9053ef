/*
 * Runs a script string against the controller's current web view model as a two-argument suspend
 * function. invoke takes the script and a continuation, create builds a fresh instance that holds
 * the script, and invokeSuspend looks up the view model and launches the evaluation. The view
 * model is read when the block runs, not when it is created.
 */
package app.content;

import app.binding.EvaluateJsCoroutine;
import app.binding.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs a JavaScript string in the current content view, if there is one.
 */
public final class EvaluatePageScriptCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; it is typed Object and cast to String in invokeSuspend.
     */
    public Object jsSource;
    public final ContentPipelineController owner;

    public EvaluatePageScriptCoroutine(ContentPipelineController pipelineController, Continuation<? super EvaluatePageScriptCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.owner = pipelineController;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        EvaluatePageScriptCoroutine evaluatePageScriptCoroutine = new EvaluatePageScriptCoroutine(this.owner, (Continuation) continuation);
        // The first argument of invoke is kept as the script source.
        evaluatePageScriptCoroutine.jsSource = obj;
        return (Continuation<Unit>) (Continuation) evaluatePageScriptCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a String fails here with ClassCastException; each call runs
        // on a new instance, so calls never share jsSource.
        return ((EvaluatePageScriptCoroutine) (Object) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows only when handed a failed Result; invoke always passes Unit, so that path never
        // throws here.
        ResultKt.throwOnFailure(obj);
        String script = (String) this.jsSource;
        WebViewViewModel contentViewModel = this.owner.getContentViewModel();
        // Without a content view model the script is silently dropped.
        if (contentViewModel != null) {
            // A null script throws here, before any coroutine is launched.
            Intrinsics.checkNotNullParameter(script, "js");
            // Evaluation is handed to EvaluateJsCoroutine with the view model's own scope; this
            // method does not wait for the script to finish.
            kotlinx.coroutines.BuildersKt.launch(contentViewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EvaluateJsCoroutine(contentViewModel, script, null));
        }
        return Unit.INSTANCE;
    }
}
