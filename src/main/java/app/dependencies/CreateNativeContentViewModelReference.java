/*
 * A stateless function reference that chooses a path by the runtime type of a content request view
 * model. A web model yields null, and any type other than native or web ends in
 * NoWhenBranchMatchedException.
 */
package app.dependencies;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.Intrinsics;

import app.content.nativeviewmodels.NativeContentViewModelFactory;
import app.content.stack.ContentRequestViewModel;
import app.content.stack.NativeContentRequestViewModel;
import app.content.stack.WebContentRequestViewModel;

public final class CreateNativeContentViewModelReference extends AdaptedFunctionReference implements Function2 {
    /**
     * The reference holds no receiver or state, so one shared instance serves every caller.
     */
    public static final CreateNativeContentViewModelReference INSTANCE = new CreateNativeContentViewModelReference(2, NativeContentViewModelFactory.class, "createViewModelFromNativeContentRequest", "createViewModelFromNativeContentRequest(Lmodolabs/kurogo/content/stack/ContentRequestViewModel;)Lmodolabs/kurogo/content/nativeviewmodels/NativeContentViewModel;", 5);

    public CreateNativeContentViewModelReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        ContentRequestViewModel contentRequestViewModel = (ContentRequestViewModel) p0;
        // The continuation is cast here but not used on any path below, so invoke never suspends.
        Continuation continuation = (Continuation) p1;
        Intrinsics.checkNotNullParameter(contentRequestViewModel, "contentRequestViewModel");
        if (contentRequestViewModel instanceof NativeContentRequestViewModel) {
            ((NativeContentRequestViewModel) contentRequestViewModel).content.getClass();
            throw null;
        }
        // This check catches every model type outside the native and web cases and turns it into
        // an exception rather than a null result.
        if (!(contentRequestViewModel instanceof WebContentRequestViewModel)) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // A null return here means the model was a web one.
        return null;
    }
}
