/*
 * A reference bound to the dependencies object. It turns an incoming content request into a web
 * content request for the request's link URL and shows it on the modal content presenter.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;
import app.content.WebContentRequest;
import app.content.controller.ContentController;
import link.LinkData;
import app.dependencies.ContentRequestMapper;
import app.request.RequestParams;

public final class ProcessNavigationRequestHandler extends FunctionReferenceImpl implements Function1 {
    public ProcessNavigationRequestHandler(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ContentRequest p0 = (ContentRequest) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The bound receiver must be the dependencies object; any other type fails this cast.
        EntryPointDependenciesImpl entryPointDependenciesImpl = (EntryPointDependenciesImpl) this.receiver;
        entryPointDependenciesImpl.getClass();
        LinkData linkData = p0.linkData;
        String url = linkData.getUrl();
        // A link without a URL throws here, before any request is built.
        Intrinsics.checkNotNull(url);
        RequestParams requestParams = new RequestParams(url, null, null, false, 30);
        // Only the link data and the new params come from the incoming request; none of its other
        // fields is used.
        WebContentRequest linkContentRequest = new WebContentRequest(linkData, requestParams, null, null, null, 124);
        if (entryPointDependenciesImpl.getModalContentPresenter().getDialog() != null) {
            entryPointDependenciesImpl.getModalContentPresenter().show(linkContentRequest);
        } else {
            ((ContentController) entryPointDependenciesImpl.getModalContentPresenter()).show(linkContentRequest);
        }
        return Unit.INSTANCE;
    }
}
