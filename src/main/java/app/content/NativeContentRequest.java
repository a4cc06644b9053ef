/*
 * A ContentRequest that carries no URL and no stack manipulation. The constructor passes nulls up
 * and both getters are overridden to return null. Because equals and hashCode read those getters,
 * every instance equals every other and hashes to 0.
 */
package app.content;

import link.LinkData;
import kotlin.jvm.internal.Intrinsics;

public final class NativeContentRequest extends ContentRequest {
   protected NativeContentRequest() {
      // The two-argument super constructor also leaves requestParams and linkData null.
      super(null, null);
   }

   @Override
   public final ContentStackManipulation getContentStackManipulation() {
      return null;
   }

   @Override
   public final LinkData getKgoUrl() {
      return null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NativeContentRequest)) {
         return false;
      } else {
         if (!Intrinsics.areEqual(this.getKgoUrl(), ((NativeContentRequest)other).getKgoUrl())) {
            return false;
         } else if (!Intrinsics.areEqual(this.getContentStackManipulation(), ((NativeContentRequest)other).getContentStackManipulation())) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Hashes the same getters equals compares, so equal instances give equal hashes.
    */
   @Override
   public final int hashCode() {
      LinkData kgoUrl = this.getKgoUrl();
      ContentStackManipulation manipulation = this.getContentStackManipulation();
      // Both getters return null, so this is always 0 * 31 + 0 = 0.
      return (kgoUrl == null ? 0 : kgoUrl.hashCode()) * 31 + (manipulation == null ? 0 : manipulation.hashCode());
   }

   @Override
   public final String toString() {
      // Fixed text, not built from the fields.
      return "NativeContentRequest(kgoUrl=null, contentStackManipulation=null, createNativeViewModel=null)";
   }
}
