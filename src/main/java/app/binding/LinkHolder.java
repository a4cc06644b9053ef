package app.binding;

/**
 * Holds one LinkEntry; the reference is fixed once constructed.
 */
public final class LinkHolder {
   public final LinkEntry link;

   public LinkHolder(LinkEntry link) {
      this.link = link;
   }
}
