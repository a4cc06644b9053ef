/*
 * Sets the title LiveData from each page info value, using the page's title.
 */
package app.binding;

import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import page.PageInfo;

public final class TitleUpdater extends Lambda implements Function1 {
   public final MediatorLiveData<String> title;

   public TitleUpdater(MediatorLiveData<String> title) {
      super(1);
      this.title = title;
   }

   @Override
   public final Object invoke(Object value) {
      PageInfo pageInfo = (PageInfo) value;
      String pageTitle;
      if (pageInfo != null) {
         pageTitle = pageInfo.title;
      } else {
         pageTitle = null;
      }
      // A null page info and a null title both become an empty string, so every emission sets a
      // value and replaces an earlier title.
      String text = pageTitle == null ? "" : pageTitle;
      this.title.setValue(text);
      return Unit.INSTANCE;
   }
}
