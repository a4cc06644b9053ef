package app.content;

import link.LinkData;

/**
 * Subclasses may override the getters, so read values through them rather than the fields.
 */
public abstract class ContentRequest {
   public final LinkData kgoUrl;
   public final ContentStackManipulation contentStackManipulation;

   public ContentRequest(LinkData kgoUrl, ContentStackManipulation contentStackManipulation) {
      this.kgoUrl = kgoUrl;
      this.contentStackManipulation = contentStackManipulation;
   }

   public ContentStackManipulation getContentStackManipulation() {
      return this.contentStackManipulation;
   }

   public LinkData getKgoUrl() {
      return this.kgoUrl;
   }
}
