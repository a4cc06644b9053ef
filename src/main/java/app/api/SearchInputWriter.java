/*
 * One-argument function that writes a MenuSearchInput's action URL, name and placeholder into the
 * ObjectNode it receives, under the keys actionURL, textInputName and textInputPlaceholder. It
 * returns Unit because the node is filled in place.
 */
package app.api;

import com.fasterxml.jackson.databind.node.ObjectNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchInputWriter extends Lambda implements Function1 {
   public final MenuSearchInput input;

   public SearchInputWriter(MenuSearchInput input) {
      super(1);
      this.input = input;
   }

   @Override
   public final Object invoke(Object value) {
      // Any argument that is not an ObjectNode fails this cast, and a null argument fails the null
      // check on the next line.
      ObjectNode node = (ObjectNode)value;
      Intrinsics.checkNotNullParameter(node, "$this$createObjectNode");
      node.put("actionURL", input.actionUrl);
      node.put("textInputName", input.name);
      node.put("textInputPlaceholder", input.placeholder);
      return Unit.INSTANCE;
   }
}
