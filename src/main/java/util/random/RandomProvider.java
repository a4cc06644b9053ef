package util.random;

import java.util.Random;

public abstract class RandomProvider extends RandomSource {
    /**
     * Delegates to getRandom(), so each subclass decides which Random instance is used.
     */
    public final int nextRandomInt() {
        return getRandom().nextInt();
    }

    public abstract Random getRandom();
}
