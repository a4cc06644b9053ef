/*
 * Bundles a menu search input with the theme and a link callback for a search bar. It rejects a
 * null input or theme and derives the starting query from the input's placeholder.
 */
package app.binding;

import androidx.lifecycle.ViewModel;
import app.api.MenuSearchInput;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import link.LinkData;
import app.theme.ThemeColors;

/**
 * Holds the display data of the menu search bar.
 */
public final class SearchBarViewModel extends ViewModel {
   public final MenuSearchInput searchInput;
   public final ThemeColors theme;
   public final Function1<LinkData, Unit> onLinkClick;
   public final String query;

   public SearchBarViewModel(MenuSearchInput searchInput, ThemeColors theme, OpenLinkReference onLinkClick) {
      super();
      Intrinsics.checkNotNullParameter(searchInput, "searchInput");
      Intrinsics.checkNotNullParameter(theme, "theme");
      this.searchInput = searchInput;
      this.theme = theme;
      this.onLinkClick = onLinkClick;
      String placeholder = searchInput.placeholder;
      // A null placeholder gives an empty query, so query is never null.
      this.query = placeholder == null ? "" : placeholder;
   }
}
