/*
 * Turns a content entry into a request handler whose display callback is the modal presenter's
 * show. A new handler and callback are built on every call.
 */
package app.dependencies;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.content.controller.ContentController;
import app.content.stack.ContentRequestEntry;

/**
 * Routes a content entry through createContentRequestHandlerAndJavascriptPostInterceptInterface. It passes show on the content controller and
 * true as the third argument.
 */
public final class ContentRequestRouter extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl dependencies;

    public ContentRequestRouter(EntryPointDependenciesImpl dependencies) {
        super(1);
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ContentRequestEntry it = (ContentRequestEntry) obj;
        // A null entry throws here, before the presenter is fetched.
        Intrinsics.checkNotNullParameter(it, "it");
        // The presenter is looked up on each invoke rather than stored in this object.
        ContentController contentController = dependencies.getModalContentPresenter();
        // ShowContentReference binds show to this presenter as a one-argument function. The name
        // and signature strings only describe the reference: the method actually called is fixed
        // in ShowContentReference.invoke.
        return dependencies.createContentRequestHandlerAndJavascriptPostInterceptInterface(it, new ShowContentReference(1, contentController, ContentController.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0), true);
    }
}
