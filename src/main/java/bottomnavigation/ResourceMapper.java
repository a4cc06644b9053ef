/*
 * Identity mapper for switchMap: the outer LiveData's value is cast to LiveData and returned as
 * the source to follow, and a non-LiveData value throws ClassCastException.
 */
package bottomnavigation;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResourceMapper extends Lambda implements Function1 {
    public static final ResourceMapper INSTANCE = new ResourceMapper(1);

    public ResourceMapper(int arity) {
        super(arity);
    }

    // Hands the inner LiveData through unchanged for switchMap.
    @Override
    public final Object invoke(Object value) {
        return (LiveData) value;
    }
}
