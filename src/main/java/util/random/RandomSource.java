package util.random;

import java.io.Serializable;

public abstract class RandomSource {
    public static final SerializableSource defaultSource = new SerializableSource();
    public static final RandomProvider randomProvider;

    static {
        p9.b_2.a.getClass();
        // A null value counts as SDK 34 or later and selects the other provider.
        Integer num = r9.a_2.a_3.a;
        // Below SDK 34 a per-thread java.util.Random is used
        randomProvider = num != null && num.intValue() < 34 ? new ThreadLocalRandomProvider() : new w9.a_2();
    }

    public static final class SerializableSource extends RandomSource implements Serializable {
    }
}
