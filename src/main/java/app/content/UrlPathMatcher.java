/*
 * A two-argument function that tells whether a content request's URL equals a stored URL with its
 * query string removed. It ignores its first argument. For a WrappingContentRequest it prefers the
 * wrapped request's URL, falling back to the wrapper's own URL.
 */
package app.content;

import link.LinkData;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UrlPathMatcher extends Lambda implements Function2 {
   public final String url;

   public UrlPathMatcher(String url) {
      super(2);
      this.url = url;
   }

   @Override
   public final Object invoke(Object entry, Object currentEntry) {
      ContentRequest current = (ContentRequest) currentEntry;
      LinkData link;
      if (current instanceof WrappingContentRequest) {
         ContentRequest wrapped = ((WrappingContentRequest) current).wrappedRequest;
         if (wrapped != null) {
            link = wrapped.getKgoUrl();
            if (link == null) {
               link = current.getKgoUrl();
            }
         } else {
            link = current.getKgoUrl();
         }
      } else {
         link = current.getKgoUrl();
      }

      // Only the stored URL is stripped, so a stored a/b?x=1 matches a current a/b but not a
      // current a/b?x=1.
      String currentUrl = link.getUrl();
      // Compare against the URL without its query string.
      String url = this.url;
      int length = url.length();
      // Cuts at the first '?'; if there is none, the URL stays whole.
      for (int i = 0; i < length; i++) {
         if (url.charAt(i) == '?') {
            url = url.substring(0, i);
            break;
         }
      }

      return Intrinsics.areEqual(currentUrl, url);
   }
}
