/*
 * Keeps string-encoded values in SharedPreferences obtained from a provider that is invoked on
 * every call rather than cached. Callers supply the conversion both ways: putSerialized turns a
 * value into a string, and getDeserialized turns the stored string back. Building a store removes
 * the "helloResponseJson" entry.
 */
package app.api;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceStore {
   public final Function0<SharedPreferences> sharedPreferencesProvider;

   public PreferenceStore(Function0<SharedPreferences> getSharedPreferences) {
      Intrinsics.checkNotNullParameter(getSharedPreferences, "getSharedPreferences");
      this.sharedPreferencesProvider = getSharedPreferences;
      // The provider is invoked here, so preferences must already be obtainable when the store is
      // constructed; apply() commits to memory at once and writes to disk in the background.
      SharedPreferences.Editor editor = getSharedPreferences.invoke().edit();
      editor.remove("helloResponseJson");
      editor.apply();
   }

   public final <T> T getDeserialized(String key, Function1<? super String, ? extends T> deserializer) {
      String stored = this.sharedPreferencesProvider.invoke().getString(key, null);
      T result = null;
      // A missing key returns null without calling the deserializer.
      if (stored != null) {
         result = deserializer.invoke(stored);
      }

      return result;
   }

   public final <T> void putSerialized(String key, T value, Function1<? super T, String> serializer) {
      SharedPreferences.Editor editor = this.sharedPreferencesProvider.invoke().edit();
      // A null value or a null serialization leaves any existing entry unchanged, because the
      // editor is still applied but with no edits.
      if (value != null) {
         String serialized = serializer.invoke(value);
         if (serialized != null) {
            editor.putString(key, serialized);
         }
      }

      editor.apply();
   }

   /** The preferences the store keeps its values in. */
   public final SharedPreferences preferences() {
      return this.sharedPreferencesProvider.invoke();
   }
}
