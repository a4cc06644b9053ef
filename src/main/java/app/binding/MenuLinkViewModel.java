package app.binding;

import androidx.lifecycle.ViewModel;

import app.api.MenuLinkData;
import link.LinkData;
import link.LinkEntry;
import link.LinkRegistry;
import app.theme.ThemeColors;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 *  A view-model to back a navigation menu link
 */

public final class MenuLinkViewModel extends ViewModel {

    /**
     *  The menu link data
     */

    public final MenuLinkData menuLink;

    /**
     *  The theme
     */

    public final ThemeColors theme;

    /**
     *  Invoked with the #LinkData the view will navigate to
     */

    public final Function1<LinkData, Unit> onClick;

    /**
     *  The #LinkData the view will navigate to
     */

    public final Lazy resolvedLink$delegate;

    /**
     *  The description of the icon
     */

    public final String iconDescription;

    /**
     *  The title
     */

    public final String title;

    /**
     *  The subtitle
     */

    public final String subtitle;

    /**
     *  Constructs a MenuLinkViewModel
     *
     *  @param  menuLink    The menu link data
     *  @param  theme       The theme
     *  @param  onClick     Invoked with the #LinkData the view will navigate to
     */

    public MenuLinkViewModel(MenuLinkData menuLink, ThemeColors theme, OpenLinkReference onClick) {

        super();

        // onClick is not checked here; it is invoked only when a click resolves to a link.
        Intrinsics.checkNotNullParameter(menuLink, "menuLink");
        Intrinsics.checkNotNullParameter(theme, "theme");

        this.menuLink = menuLink;
        this.theme = theme;
        this.onClick = onClick;
        // resolvedLink$delegate holds the result of MenuLinkResolver, which resolves
        // menuLink.actionUrl. A null result means clicks on this link do nothing.
        this.resolvedLink$delegate = LazyKt.lazy(new MenuLinkResolver(this));
        this.iconDescription = menuLink.iconDescription;
        this.title = menuLink.title;
        this.subtitle = menuLink.subtitle;
    }

    /**
     *  Returns the icon URL
     *
     *  @return The icon URL, or null if there is none
     */

    public final String getIconUrl() {

        // The icon is resolved on every call, with no caching. A null or unregistered iconUrl
        // gives null, and MenuLinkBinder then hides the icon and uses the plain border.
        String iconUrl = this.menuLink.iconUrl;

        if (iconUrl != null) {

            LinkEntry entry = LinkRegistry.find(iconUrl);

            if (entry != null) {

                return entry.getUrl();
            }
        }

        return null;
    }
}
