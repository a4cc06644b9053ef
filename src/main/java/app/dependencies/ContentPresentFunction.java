/*
 * Lets a ContentController's show method be passed as a one-argument callback: each request given
 * to invoke goes to the controller bound as receiver at construction.
 */
package app.dependencies;

import app.content.ContentRequest;
import app.controller.ContentController;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Function reference to ContentController.show().
public final class ContentPresentFunction extends FunctionReferenceImpl implements Function1 {

    public ContentPresentFunction(int i, Object obj, Class cls, String str, String str2, int i10) {
        super(i, obj, cls, str, str2, i10);
    }

    public final Unit invoke(ContentRequest contentRequest) {
        // A null request fails here with Kotlin's parameter check and never reaches the
        // controller.
        Intrinsics.checkNotNullParameter(contentRequest, "p0");
        ((ContentController) this.receiver).show(contentRequest);
        // The function type needs a result, and show gives none, so Unit is returned.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p0) {
        return invoke((ContentRequest) p0);
    }
}
