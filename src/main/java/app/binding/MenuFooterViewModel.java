/*
 * Derives the footer's display values once, in the constructor, from a themed footer and a click
 * callback. These are the parsed HTML text, whether the footer is clickable, and which theme color
 * its text uses.
 */
package app.binding;

import android.text.Html;
import android.text.Spanned;
import androidx.lifecycle.ViewModel;
import app.api.MenuFooterData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import link.LinkData;

/**
 * Holds the display data of the menu footer.
 */
public final class MenuFooterViewModel extends ViewModel {
   public final Function1<LinkData, Unit> onLinkClick;
   public final MenuFooterData footer;
   public final FooterTheme colors;
   public final Spanned footerHtml;
   public final boolean clickable;
   public final int textColor;

   public MenuFooterViewModel(ThemedMenuFooter themedFooter, Function1<? super LinkData, Unit> onLinkClick) {
      this.onLinkClick = (Function1<LinkData, Unit>) onLinkClick;
      this.footer = themedFooter.menuFooter;
      this.colors = themedFooter.theme;
      String html = this.footer.html;
      // Without HTML, footerHtml stays null rather than holding an empty parsed string.
      this.footerHtml = html != null ? Html.fromHtml(html, 63) : null;
      boolean hasLink;
      if (this.footer.link != null) {
         hasLink = true;
      } else {
         hasLink = false;
      }
      this.clickable = hasLink;
      // A footer with a link uses the theme's link color, and one without a link uses its plain
      // text color.
      this.textColor = hasLink ? this.colors.linkColor : this.colors.textColor;
   }
}
