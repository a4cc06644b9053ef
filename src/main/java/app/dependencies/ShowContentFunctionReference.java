/*
 * Binds a content controller as a one-argument function. Each non-null request is passed to the
 * controller's show and Unit is returned. The controller is fixed when the reference is built.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;
import app.content.controller.ContentController;

public final class ShowContentFunctionReference extends FunctionReferenceImpl implements Function1 {
    public ShowContentFunctionReference(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ContentRequest p0 = (ContentRequest) obj;
        // A null request throws here instead of reaching show.
        Intrinsics.checkNotNullParameter(p0, "p0");
        ((ContentController) this.receiver).show(p0);
        return Unit.INSTANCE;
    }
}
