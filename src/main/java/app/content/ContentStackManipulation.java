/*
 * A closed set of variants naming what a content request does to the content stack: add to it,
 * leave it, pop back to a matching entry, replace all of it or replace its head. Four variants are
 * stateless singletons whose equality depends only on type. PopStackToEntry alone carries data: an
 * inclusive flag and a matcher over two requests. ContentRequest holds one of these alongside its
 * link.
 */
package app.content;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContentStackManipulation {
   public static final class AddToContentStack extends ContentStackManipulation {
      /**
       * The shared instance callers normally use, though equals also accepts any other
       * AddToContentStack.
       */
      public static final ContentStackManipulation.AddToContentStack INSTANCE = new ContentStackManipulation.AddToContentStack();

      /**
       * Equality is by type only, so every AddToContentStack equals every other, which matches the
       * constant hashCode below.
       */
      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ContentStackManipulation.AddToContentStack)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public final int hashCode() {
         return -1033158110;
      }

      @Override
      public final String toString() {
         return "AddToContentStack";
      }
   }

   public static final class None extends ContentStackManipulation {
      public static final ContentStackManipulation.None INSTANCE = new ContentStackManipulation.None();

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ContentStackManipulation.None)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public final int hashCode() {
         return 212120161;
      }

      @Override
      public final String toString() {
         return "None";
      }
   }

   /**
    * The only variant with state, so its equality and hash depend on both the inclusive flag and
    * the matcher.
    */
   public static final class PopStackToEntry extends ContentStackManipulation {
      public final boolean inclusive;
      public final Function2<ContentRequest, ContentRequest, Boolean> matcher;

      /**
       * Always sets inclusive to true. The matcher is a UrlPathMatcher, which compares the URL of
       * its second request argument with a stored URL.
       */
      public PopStackToEntry(UrlPathMatcher matcher) {
         this.inclusive = true;
         this.matcher = matcher;
      }

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ContentStackManipulation.PopStackToEntry)) {
            return false;
         } else {
            ContentStackManipulation.PopStackToEntry entry = (ContentStackManipulation.PopStackToEntry) other;
            // The flag is checked first, then the matchers are compared through their own equals
            // via Intrinsics.areEqual.
            if (this.inclusive != entry.inclusive) {
               return false;
            } else if (!Intrinsics.areEqual(this.matcher, entry.matcher)) {
               return false;
            } else {
               return true;
            }
         }
      }

      @Override
      public final int hashCode() {
         // Boolean.hashCode gives 1231 for true, and inclusive is always true, so the hash is
         // 38161 plus the matcher's hash.
         int result = Boolean.hashCode(this.inclusive) * 31;
         return this.matcher.hashCode() + result;
      }

      @Override
      public final String toString() {
         return "PopStackToEntry(inclusive=" + this.inclusive + ", matcher=" + this.matcher + ")";
      }
   }

   /**
    * A stateless singleton with type-only equality, like AddToContentStack.
    */
   public static final class ReplaceEntireStack extends ContentStackManipulation {
      public static final ContentStackManipulation.ReplaceEntireStack INSTANCE = new ContentStackManipulation.ReplaceEntireStack();

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ContentStackManipulation.ReplaceEntireStack)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public final int hashCode() {
         return -613137012;
      }

      @Override
      public final String toString() {
         return "ReplaceEntireStack";
      }
   }

   /* Replaces the head entry of the content stack. */
   public static final class ReplaceStackHeadEntry extends ContentStackManipulation {
      /**
       * As with the other singletons, INSTANCE is the usual value, but equality is by type, so a
       * fresh instance still matches it.
       */
      public static final ContentStackManipulation.ReplaceStackHeadEntry INSTANCE = new ContentStackManipulation.ReplaceStackHeadEntry();

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ContentStackManipulation.ReplaceStackHeadEntry)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public final int hashCode() {
         return -339217259;
      }

      @Override
      public final String toString() {
         return "ReplaceStackHeadEntry";
      }
   }
}
