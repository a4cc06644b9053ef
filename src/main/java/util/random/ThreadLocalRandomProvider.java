package util.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends RandomProvider {
    // Holds one java.util.Random per thread
    public final LocalRandoms randoms;

    public ThreadLocalRandomProvider() {
        this.randoms = new LocalRandoms();
    }

    @Override
    public final Random getRandom() {
        // Each thread gets its own instance, and a null from the thread-local throws here instead
        // of being returned.
        Object random = this.randoms.get();
        Intrinsics.checkNotNullExpressionValue(random, "get(...)");
        return (Random) random;
    }
}
