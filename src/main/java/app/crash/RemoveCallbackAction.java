package app.crash;

import app.crash.f_2;

import h9.k_2;

import t9.l_2;

public final class RemoveCallbackAction extends l_2 implements s9.l_2 {
    public final f_2 owner;
    public final Runnable task;

    public RemoveCallbackAction(f_2 dispatcher, CallbackRunnable block) {
        super(1);
        this.owner = dispatcher;
        this.task = block;
    }

    @Override
    public final Object invoke(Object throwable) {
        // Cancels the pending task on owner.f; the passed argument is not used.
        owner.f.removeCallbacks(task);
        return k_2.a;
    }
}
