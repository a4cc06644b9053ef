/*
 * Builds a new content request entry from a flag and a URL on every call. The entry gets the
 * receiver's coroutine scope and a fresh loader, which combines the shared defaults with a
 * callback bound to the same dependencies.
 */
package app.dependencies;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.content.loading.ContentLoader;
import app.content.stack.ContentRequestEntry;

public final class CreateContentRequestFactory extends FunctionReferenceImpl implements Function2 {
    public CreateContentRequestFactory(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // Assigning p0 to a primitive boolean unboxes it, so a null flag throws
        // NullPointerException here.
        boolean z = (Boolean) p0;
        String url = (String) p1;
        // The bound receiver must be the dependencies object; a receiver of any other type fails
        // this cast.
        EntryPointDependenciesImpl entryPointDependenciesImpl = (EntryPointDependenciesImpl) this.receiver;
        kotlinx.coroutines.CoroutineScope coroutineScope = entryPointDependenciesImpl.coroutineScope;
        ContentRequestCallback contentRequestCallback = new ContentRequestCallback(entryPointDependenciesImpl);
        ContentRequestDefaults contentRequestDefaults = ContentRequestDefaults.INSTANCE;
        ContentLoader contentLoader = new ContentLoader(z, contentRequestDefaults, contentRequestCallback);
        return new ContentRequestEntry(coroutineScope, contentLoader, url);
    }
}
