package app.crash;

import kotlinx.coroutines.CancellableContinuation;

import kotlinx.coroutines.android.HandlerContext;

/**
 * Lets resuming the continuation with its dispatcher be posted as a plain Runnable.
 */
public final class CallbackRunnable implements Runnable {
    public final CancellableContinuation<kotlin.Unit> target;
    public final HandlerContext argument;

    public CallbackRunnable(CancellableContinuation<kotlin.Unit> continuation, HandlerContext dispatcher) {
        this.target = continuation;
        this.argument = dispatcher;
    }

    @Override
    public final void run() {
        // Hands the dispatcher and Unit to the continuation
        this.target.resumeUndispatched(argument, kotlin.Unit.INSTANCE);
    }
}
