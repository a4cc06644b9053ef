/*
 * For a page, builds its content request handler and JavaScript post-intercept interface through
 * the dependencies. It passes a show callback bound to the menu controller and a true flag, and
 * returns whatever the dependencies build.
 */
package app.dependencies;

import app.controller.ContentController;
import app.page.ContentPage;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Lambda that builds the content stack for a page, shown through the menu controller,
// with the stack flag turned on.
public final class ShowContentAsyncAction extends Lambda<Object> implements Function1<ContentPage, Object> {

    public final EntryPointDependenciesImpl dependencies;

    public ShowContentAsyncAction(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(ContentPage contentPage) {
        // A null page fails this check before anything is built.
        Intrinsics.checkNotNullParameter(contentPage, "it");
        EntryPointDependenciesImpl entryPointDependenciesImpl = this.dependencies;
        // The menu controller is read at the time of this call and fixed as the callback's
        // receiver. A new callback object is created for each page.
        return entryPointDependenciesImpl.createContentRequestHandlerAndJavascriptPostInterceptInterface(contentPage, new ContentShowFunction(1, entryPointDependenciesImpl.getMenuController(), ContentController.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0), true);
    }
}
