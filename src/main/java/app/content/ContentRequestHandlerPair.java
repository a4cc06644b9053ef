/*
 * Pairs a content request handler with a navigation request interceptor as a value object whose
 * equality, hash and text form all come from those two fields. The constructor takes only the
 * composite handler type, though the field is typed more broadly.
 */
package app.content;

import handler.CompositeContentRequestHandler;
import handler.ContentRequestHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ContentRequestHandlerPair {
   public final ContentRequestHandler contentRequestHandler;
   public final NavigationRequestInterceptor javaScriptPostInterceptHelper;

   public ContentRequestHandlerPair(CompositeContentRequestHandler contentRequestHandler, NavigationRequestInterceptor javaScriptPostInterceptHelper) {
      this.contentRequestHandler = contentRequestHandler;
      this.javaScriptPostInterceptHelper = javaScriptPostInterceptHelper;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ContentRequestHandlerPair)) {
         return false;
      } else {
         // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
         // value.
         if (!Intrinsics.areEqual(this.contentRequestHandler, ((ContentRequestHandlerPair)other).contentRequestHandler)) {
            return false;
         } else if (!Intrinsics.areEqual(this.javaScriptPostInterceptHelper, ((ContentRequestHandlerPair)other).javaScriptPostInterceptHelper)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Hash is the handler's hash times 31 plus the interceptor's hash, so hashes 2 and 5 give
      // 67.
      int result = this.contentRequestHandler.hashCode();
      result *= 31;
      return result + this.javaScriptPostInterceptHelper.hashCode();
   }

   @Override
   public final String toString() {
      // The printed label is ContentRequestHandlerAndJavaScriptPostInterceptHelper, not the class
      // name.
      return "ContentRequestHandlerAndJavaScriptPostInterceptHelper(contentRequestHandler=" + this.contentRequestHandler + ", javaScriptPostInterceptHelper=" + this.javaScriptPostInterceptHelper + ")";
   }
}
