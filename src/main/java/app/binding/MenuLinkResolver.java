package app.binding;

import link.LinkEntry;
import link.LinkRegistry;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 *  Resolves a menu link
 */

public final class MenuLinkResolver extends Lambda implements Function0 {

    /**
     *  The view-model
     */

    public final MenuLinkViewModel viewModel;

    /**
     *  Constructs a MenuLinkResolver
     *
     *  @param  viewModel   The view-model
     */

    public MenuLinkResolver(MenuLinkViewModel viewModel) {

        super(0);

        this.viewModel = viewModel;
    }

    /**
     *  Returns the link data
     *
     *  @return The link data, or null if there is none
     */

    @Override
    public final Object invoke() {

        LinkEntry entry;

        String url = this.viewModel.menuLink.actionUrl;

        // Without an actionUrl the registry is not consulted and the result is null, the same as
        // for an unregistered URL. MenuLinkClickAction then ignores the click.
        if (url != null) {

            entry = LinkRegistry.find(url);

        } else {

            entry = null;
        }

        return entry;
    }
}
