package app.binding;

import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import util.StringWrapper;

/**
 * Passes along the non-null strings of a stream of [StringWrapper]. Null values are ignored, so they
 * don't overwrite the previous value.
 */
public final class NonNullStringUpdater extends Lambda implements Function1 {
   public final MediatorLiveData<String> title;

   public NonNullStringUpdater(MediatorLiveData<String> title) {
      super(1);
      this.title = title;
   }

   @Override
   public final Object invoke(Object value) {
      // The wrapper itself must not be null; only the string inside it may be.
      String text = (String) ((StringWrapper) value).getValue();
      if (text != null) {
         this.title.setValue(text);
      }
      return Unit.INSTANCE;
   }
}
