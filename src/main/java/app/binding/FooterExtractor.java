/*
 * Maps a menu data value to its footer through one shared instance, used as a LiveData map; a null
 * menu data value gives a null footer.
 */
package app.binding;

import api.MenuData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FooterExtractor extends Lambda implements Function1 {
   public static final FooterExtractor instance = new FooterExtractor(1);

   @Override
   public final Object invoke(Object value) {
      MenuData menuData = (MenuData) value;
      return menuData != null ? menuData.footer : null;
   }

   public FooterExtractor(int arity) {
      super(arity);
   }
}
