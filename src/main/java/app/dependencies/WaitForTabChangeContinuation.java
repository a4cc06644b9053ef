/*
 * Holds the resume state of a suspended waitForTabChange call, namely its label and its last
 * result. On resumption it passes itself back into that static method together with the same
 * dependencies.
 */
package app.dependencies;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.dependencies.EntryPointDependenciesImpl", f = "EntryPointDependenciesImpl.kt", l = {885, 890}, m = "waitForTabChange")
public final class WaitForTabChangeContinuation extends ContinuationImpl {
    public final EntryPointDependenciesImpl dependencies;
    public int label;
    public Object result;

    public WaitForTabChangeContinuation(EntryPointDependenciesImpl dependencies, Continuation<? super WaitForTabChangeContinuation> continuation) {
        super((Continuation) continuation);
        this.dependencies = dependencies;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The result is stored before re-entering, so the resumed call can read what the
        // suspension point produced.
        this.result = obj;
        // flags the continuation as resumed for the suspend state machine
        this.label |= Integer.MIN_VALUE;
        // The 0 argument carries no new input; the call resumes from the label and result kept on
        // this continuation.
        return EntryPointDependenciesImpl.waitForTabChange(this.dependencies, 0, this);
    }
}
