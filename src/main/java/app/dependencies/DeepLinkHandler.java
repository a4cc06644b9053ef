/*
 * Receives link data and looks its URL up in the link registry. When the matching entry carries
 * its own URL, it submits a web content request for that entry to the content pipeline of the
 * dependencies given at construction. A link with no URL, a URL with no registry entry, or an
 * entry with no URL is dropped without any error. Unit is returned in every case.
 */
package app.dependencies;

import app.content.TabPipelineManager;
import app.content.WebContentRequest;
import link.LinkData;
import link.LinkEntry;
import link.LinkRegistry;
import app.request.RequestParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Lambda that turns a link's URL into a content request and submits it to the pipeline.
public final class DeepLinkHandler extends Lambda<Unit> implements Function1<LinkData, Unit> {

    public final EntryPointDependenciesImpl dependencies;

    public DeepLinkHandler(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final Unit invoke(LinkData linkData) {
        String url = linkData.getUrl();
        if (url != null) {
            EntryPointDependenciesImpl entryPointDependenciesImpl = this.dependencies;
            // The lookup uses the incoming link URL as its key.
            LinkEntry find = LinkRegistry.find(url);
            WebContentRequest contentRequest = null;
            if (find != null) {
                String str = find.getUrl();
                if (str != null) {
                    // The request is built from the registry entry's URL rather than the link's
                    // own. The remaining request parameters are passed as null or false.
                    contentRequest = new WebContentRequest(find, new RequestParams(str, null, null, false, 30), null, null, null, 124);
                }
            }
            if (contentRequest != null) {
                // Submitted straight to the pipeline controller rather than through
                // SubmitContentRequestAction.
                TabPipelineManager.submitRequest(entryPointDependenciesImpl.getContentPipeline(), contentRequest);
            }
        }
        return Unit.INSTANCE;
    }
}
