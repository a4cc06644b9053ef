/*
 * Stores an initial value and three functions given at construction and returns them unchanged
 * through its interface getters. Every field is final, so an instance never changes after it is
 * built.
 */
package app.flow;

import app.channels.ChannelValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ContinuationHolder<Q> implements TypedContinuationFields<Q> {
    public final Object initialValue;
    public final Function3<Object, ResumeTarget<?>, Object, Unit> block;
    public final Function3<Object, Object, Object, Object> completion;
    public final Function3<ResumeTarget<?>, Object, Object, Function1<Throwable, Unit>> cancellation;

    @Override
    public Function3<Object, ResumeTarget<?>, Object, Unit> getBlock() {
        return this.block;
    }

    @Override
    public Object getInitialValue() {
        return this.initialValue;
    }

    @Override
    public Function3<ResumeTarget<?>, Object, Object, Function1<Throwable, Unit>> getCancellation() {
        return this.cancellation;
    }

    @Override
    public Function3<Object, Object, Object, Object> getCompletion() {
        return this.completion;
    }

    /**
     * The factory is cast to the Function3 shape its getter returns, which succeeds only if the
     * object is a Function3. No argument is checked for null.
     */
    public ContinuationHolder(ChannelValue initialValue, Function3 block, Function3 completion, CancellationHandlerFactory cancellation) {
        this.initialValue = initialValue;
        this.block = block;
        this.completion = completion;
        this.cancellation = (Function3<ResumeTarget<?>, Object, Object, Function1<Throwable, Unit>>) (Function3) cancellation;
    }
}
