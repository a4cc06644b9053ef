/*
 * A ContentEvent carrying a LoginState, with equality, hash and text form all taken from that one
 * value.
 */
package app.content;

import app.api.LoginState;
import kotlin.jvm.internal.Intrinsics;

public final class Response extends ContentEvent {
   public final LoginState apiResponse;

   public Response(LoginState apiResponse) {
      this.apiResponse = apiResponse;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Response)) {
         return false;
      } else {
         if (!Intrinsics.areEqual(this.apiResponse, ((Response)other).apiResponse)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash is the LoginState's own hash, which matches equals comparing only that field.
      return this.apiResponse.hashCode();
   }

   @Override
   public final String toString() {
      return "Response(apiResponse=" + this.apiResponse + ")";
   }
}
