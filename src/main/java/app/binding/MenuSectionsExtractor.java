/*
 * Maps each menu emission to its list of sections. A missing menu or missing sections give an
 * empty list.
 */
package app.binding;

import api.MenuData;
import api.MenuSection;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps the menu data to its sections. Null data or null sections give an empty list, never null.
 */
public final class MenuSectionsExtractor extends Lambda implements Function1 {
   public static final MenuSectionsExtractor instance = new MenuSectionsExtractor(1);

   @Override
   public final Object invoke(Object value) {
      MenuData menuData = (MenuData) value;
      List<MenuSection> sections;
      if (menuData != null) {
         sections = menuData.sections;
      } else {
         sections = null;
      }
      // EmptyList.INSTANCE is Kotlin's shared immutable empty list. A non-null sections list, even
      // an empty one, is returned as it is.
      return sections == null ? EmptyList.INSTANCE : sections;
   }

   public MenuSectionsExtractor(int arity) {
      super(arity);
   }
}
