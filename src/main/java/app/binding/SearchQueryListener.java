package app.binding;

import android.net.Uri;

import app.api.MenuSearchInput;
import link.LinkEntry;
import link.LinkRegistry;
import app.util.SearchQueryCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Turns each query change into a registry lookup of actionUrl with the query appended under
 * input.name. Only registered links reach onLinkClick.
 */
public final class SearchQueryListener implements SearchQueryCallback {

    /**
     *  The view-model
     */

    public final SearchBarViewModel viewModel;

    /**
     *  Constructs a SearchQueryListener
     *
     *  @param  viewModel   The view-model
     */

    public SearchQueryListener(SearchBarViewModel viewModel) {

        this.viewModel = viewModel;
    }

    /**
     *  Handles a search query change
     *
     *  @param  query   The new search query
     */

    @Override
    public final void onQuerySubmitted(String query) {

        SearchBarViewModel viewModel = this.viewModel;
        String url;

        // A null query, or one for which StringsKt.isBlank returns true, leaves url null, so
        // nothing is looked up or invoked.
        if (query != null && !StringsKt.isBlank(query)) {

            MenuSearchInput input = viewModel.searchInput;

            Uri uri = Uri.parse(input.actionUrl);
            Uri.Builder builder = uri.buildUpon();
            String param = input.name;

            // appendQueryParameter encodes the value and adds it after any query already in
            // actionUrl. For example, "/search" with name "q" and query "a b" gives
            // "/search?q=a%20b".
            builder.appendQueryParameter(param, query);
            url = builder.toString();

            Intrinsics.checkNotNullExpressionValue(url, "toString(...)");

        } else {

            url = null;
        }

        if (url != null) {

            LinkEntry entry = LinkRegistry.find(url);

            // The registry may not know the URL; such queries are dropped silently.
            if (entry != null) {

                viewModel.onLinkClick.invoke(entry);
            }
        }
    }
}
