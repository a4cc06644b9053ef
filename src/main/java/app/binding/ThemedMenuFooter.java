package app.binding;

import app.api.MenuFooterData;
import kotlin.jvm.internal.Intrinsics;

/**
 *  A #MenuFooterData and a #FooterTheme
 */

public final class ThemedMenuFooter {

    /**
     *  The menu footer data
     */

    public final MenuFooterData menuFooter;

    /**
     *  The theme
     */

    public final FooterTheme theme;

    /**
     *  Constructs a ThemedMenuFooter
     *
     *  @param  menuFooter  The menu footer data
     *  @param  theme       The theme
     */

    public ThemedMenuFooter(MenuFooterData menuFooter, FooterTheme theme) {

        // Only menuFooter is required to be non-null; this constructor does not check theme.
        Intrinsics.checkNotNullParameter(menuFooter, "menuFooter");

        this.menuFooter = menuFooter;
        this.theme = theme;
    }

    /**
     *  Indicates if this instance equals another object
     *
     *  @param  object  The other object
     *
     *  @return True if the objects are the same, false otherwise
     */

    public boolean equals(Object object) {

        if (this == object) {

            return true;

        } else if (object instanceof ThemedMenuFooter == false) {

            return false;
        }

        ThemedMenuFooter themedMenuFooter = (ThemedMenuFooter)object;

        // areEqual tolerates nulls, so two footers with equal data and null themes compare equal.
        if (!Intrinsics.areEqual(this.menuFooter, themedMenuFooter.menuFooter)) {

            return false;

        } else if (!Intrinsics.areEqual(this.theme, themedMenuFooter.theme)) {

            return false;
        }

        return true;
    }

    /**
     *  Returns the hash code for this instance
     *
     *  @return The hash code
     */

    @Override
    public int hashCode() {

        // Equal instances give equal hashes. For example, a footer hash of 2 and a theme hash of 5
        // give 2 * 31 + 5 = 67; a null theme counts as 0.
        return (this.theme == null ? 0 : this.theme.hashCode()) + (this.menuFooter.hashCode() * 31);
    }

    /**
     *  Returns a string representation of this instance
     *
     *  @return The string representation
     */

    @Override
    public String toString() {

        return "ThemedMenuFooter(menuFooter=" + this.menuFooter + ", theme=" + this.theme + ')';
    }
}
