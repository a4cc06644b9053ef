/*
 * Immutable value of three nullable strings (an action URL, an input name and a placeholder) whose
 * equality, hash and text form all use the three fields in that same order. SearchInputWriter
 * copies the same three fields into a JSON object.
 */
package app.api;

import app.text.StringBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class MenuSearchInput {
   public final String actionUrl;
   public final String name;
   public final String placeholder;

   public MenuSearchInput(String actionUrl, String name, String placeholder) {
      this.actionUrl = actionUrl;
      this.name = name;
      this.placeholder = placeholder;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MenuSearchInput)) {
         return false;
      } else {
         MenuSearchInput input = (MenuSearchInput)other;
         // Intrinsics.areEqual compares null-safely, so two inputs with all fields null are equal,
         // and the first differing field returns false without checking the rest.
         if (!Intrinsics.areEqual(this.actionUrl, input.actionUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, input.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.placeholder, input.placeholder)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      String text = this.actionUrl;
      // Starts at zero so that a null placeholder adds nothing to the hash.
      int placeholderHash = 0;
      int actionUrlHash;
      if (text == null) {
         actionUrlHash = 0;
      } else {
         actionUrlHash = text.hashCode();
      }

      text = this.name;
      int nameHash;
      if (text == null) {
         nameHash = 0;
      } else {
         nameHash = text.hashCode();
      }

      text = this.placeholder;
      if (text != null) {
         placeholderHash = text.hashCode();
      }

      // Combines the hashes with multiplier 31 so that field order matters: if all three fields
      // are null the result is 0, and if only placeholder is "a" (hash 97) the result is 97.
      return (actionUrlHash * 31 + nameHash) * 31 + placeholderHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("MenuSearchInput(actionUrl=");
      builder.append(this.actionUrl);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", placeholder=");
      return StringBuilders.finish(builder, this.placeholder, ")");
   }
}
