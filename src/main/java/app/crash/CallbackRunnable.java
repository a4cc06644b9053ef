/*
 * Runnable that resumes a suspended coroutine when run. It calls resumeUndispatched with the
 * stored HandlerContext, so the continuation proceeds directly inside run instead of being
 * dispatched again.
 */
package app.crash;

import kotlinx.coroutines.CancellableContinuation;

import kotlinx.coroutines.android.HandlerContext;

public final class CallbackRunnable implements Runnable {
    public final CancellableContinuation<kotlin.Unit> continuation;
    public final HandlerContext dispatcher;

    public CallbackRunnable(CancellableContinuation<kotlin.Unit> continuation, HandlerContext dispatcher) {
        this.continuation = continuation;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // Hands the dispatcher and Unit to the continuation
        this.continuation.resumeUndispatched(dispatcher, kotlin.Unit.INSTANCE);
    }
}
