/*
 * A singleton ContentAction with no data: any Logout equals any other, the hash is a fixed
 * constant and toString prints just the name.
 */
package app.content;

public final class Logout extends ContentAction {
   public static final app.content.Logout INSTANCE = new app.content.Logout();

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Logout)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return 188058691;
   }

   @Override
   public final String toString() {
      return "Logout";
   }
}
