package app.content;

import app.request.RequestParams;
import link.LinkData;

/**
 * Subclasses may override the getters, so read values through them rather than the fields.
 */
public abstract class ContentRequest {
   public final LinkData kgoUrl;
   public final ContentStackManipulation contentStackManipulation;
   /** The same link as kgoUrl, under the name the handlers read it by. */
   public final LinkData linkData;
   /** How the URL is requested; null for requests that have no URL. */
   public final RequestParams requestParams;

   public ContentRequest(LinkData kgoUrl, ContentStackManipulation contentStackManipulation) {
      this(kgoUrl, null, contentStackManipulation);
   }

   public ContentRequest(LinkData kgoUrl, RequestParams requestParams, ContentStackManipulation contentStackManipulation) {
      this.kgoUrl = kgoUrl;
      this.contentStackManipulation = contentStackManipulation;
      this.linkData = kgoUrl;
      this.requestParams = requestParams;
   }

   /** Java form of the URL request's copy with default arguments (see WebContentRequest.copy$default). */
   public static ContentRequest copy(ContentRequest request, LinkData kgoUrl, RequestParams requestParams, ContentStackManipulation contentStackManipulation, ContentRequest parentRequest, int mask) {
      return WebContentRequest.copy$default((WebContentRequest) request, kgoUrl, requestParams, contentStackManipulation, parentRequest, mask);
   }

   public ContentStackManipulation getContentStackManipulation() {
      return this.contentStackManipulation;
   }

   public LinkData getKgoUrl() {
      return this.kgoUrl;
   }
}
