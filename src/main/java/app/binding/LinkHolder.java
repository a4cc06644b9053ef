package app.binding;

/**
 * Holds one LinkEntry; the reference is fixed once constructed.
 */
public final class LinkHolder {
   public final WebViewViewModel link;

   public LinkHolder(WebViewViewModel link) {
      this.link = link;
   }
}
