/*
 * Turns a web view client into a LiveData over its state flow, through one shared mapper.
 */
package app.binding;

import androidx.lifecycle.FlowLiveDataConversions;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import content.web.ContentWebViewClient;

/**
 * Maps a page state to its state field. The input must be non-null, unlike the menu extractors.
 */
public final class ClientStateMapper extends Lambda implements Function1 {
   public static final ClientStateMapper instance = new ClientStateMapper(1);

   @Override
   public final Object invoke(Object value) {
      // Each call builds a new LiveData, which collects the flow only while it is observed. A null
      // argument fails when its state field is read.
      return FlowLiveDataConversions.asLiveData(((ContentWebViewClient) value).state);
   }

   public ClientStateMapper(int arity) {
      super(arity);
   }
}
