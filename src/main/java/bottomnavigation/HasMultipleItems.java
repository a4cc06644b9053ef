/*
 * Maps a list to true when it holds two or more entries; an empty or one-entry list gives false,
 * and a null value throws.
 */
package bottomnavigation;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HasMultipleItems extends Lambda implements Function1 {
    public static final HasMultipleItems INSTANCE = new HasMultipleItems(1);

    public HasMultipleItems(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        return ((List) value).size() > 1;
    }
}
