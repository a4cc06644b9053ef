/*
 * Bound to an EntryPointDependenciesImpl receiver, it shows a short toast in that receiver's
 * context for the string resource id passed in.
 */
package app.dependencies;

import android.widget.Toast;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to showToast(int): shows the given string resource as a short toast.
public final class ToastDisplayFunction extends FunctionReferenceImpl implements Function1 {

    public ToastDisplayFunction(int i, Object obj, Class cls, String str, String str2, int i10) {
        super(i, obj, cls, str, str2, i10);
    }

    @Override
    public final Object invoke(Object number) {
        // The argument must be a Number holding a resource id. Any other type fails the cast, and
        // an id that is not a string resource makes makeText throw.
        Toast.makeText(((EntryPointDependenciesImpl) this.receiver).getContext(), ((Number) number).intValue(), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
