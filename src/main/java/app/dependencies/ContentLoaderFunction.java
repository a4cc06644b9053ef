/*
 * When given a flag and a URL, creates a ContentPage that runs in the receiver's coroutine scope
 * and loads through a new ContentLoader. That loader maps requests with ContentRequestMapper and
 * reports through a ViewModelCallback wrapping the same receiver.
 */
package app.dependencies;

import app.loading.ContentLoader;
import app.page.ContentPage;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference that builds a ContentPage for a URL, loaded through a ContentLoader
// that reports back to the receiving EntryPointDependenciesImpl.
public final class ContentLoaderFunction extends FunctionReferenceImpl implements Function2 {

    public ContentLoaderFunction(int i, Object obj, Class cls, String str, String str2, int i10) {
        super(i, obj, cls, str, str2, i10);
    }

    /**
     * The flag is unboxed for the loader, so a null flag throws NullPointerException. Each call
     * builds its own loader and callback, so pages never share loader state.
     */
    public final ContentPage invoke(Boolean bool, String str) {
        kotlinx.coroutines.CoroutineScope coroutineScope = ((EntryPointDependenciesImpl) this.receiver).coroutineScope;
        EntryPointDependenciesImpl entryPointDependenciesImpl = (EntryPointDependenciesImpl) this.receiver;
        return new ContentPage(coroutineScope, new ContentLoader(bool.booleanValue(), ContentRequestMapper.INSTANCE, new ViewModelCallback(entryPointDependenciesImpl)), str);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Generic two-argument entry point, which casts to Boolean and String before delegating.
        return invoke((Boolean) p0, (String) p1);
    }
}
