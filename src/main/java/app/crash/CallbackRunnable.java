package app.crash;

import ca.j_2;
import ca.k_2;

import app.crash.f_2;

/**
 * Lets resuming the continuation with its dispatcher be posted as a plain Runnable.
 */
public final class CallbackRunnable implements Runnable {
    public final j_2 target;
    public final f_2 argument;

    public CallbackRunnable(k_2 continuation, f_2 dispatcher) {
        this.target = continuation;
        this.argument = dispatcher;
    }

    @Override
    public final void run() {
        // Hands the dispatcher and Unit to the continuation
        this.target.d(argument, h9.k_2.a);
    }
}
