/*
 * Merges page hash headers from a response header map into the stored general API response. Header
 * names are lower-cased and filtered to four watched names, and the last value of each is taken. A
 * new response is built in which each hash present in the headers replaces the stored one, while
 * the other fields are copied. The unread message count header is collected but not copied into
 * the response. Nothing is published for a null map, for headers with no watched name, or when the
 * stored value is not a general response.
 */
package app.dependencies;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.api.ApiResponse;

public final class HeaderMapUpdateHandler extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl dependencies;

    public HeaderMapUpdateHandler(EntryPointDependenciesImpl dependencies) {
        super(1);
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Map headers = (Map) obj;
        // The stored value is read before the headers are examined, so the new hashes are merged
        // into this snapshot.
        ApiResponse storedResponse = dependencies.getApiRepository().getGeneralApiResponse().getValue();
        GeneralApiResponseHandler generalApiResponseHandler = new GeneralApiResponseHandler(dependencies);
        // A null map ends the call with no change.
        if (headers != null) {
            Set watchedHeaders = SetsKt.setOf(new String[]{"x-kurogo-page-navigationmenuapihash", "x-kurogo-page-usermenuapihash", "x-kurogo-page-siteconfigapihash", "x-kurogo-page-unreadmessagecount"});
            // header names are matched in lower case
            LinkedHashMap lowerCaseHeaders = new LinkedHashMap(MapsKt.mapCapacity(headers.size()));
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                String key = (String) entry.getKey();
                // Locale.ENGLISH keeps lower-casing the same whatever the device locale is, so
                // names always compare against the watched set in one form.
                Locale ENGLISH = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(ENGLISH, "ENGLISH");
                String lowerCaseKey = key.toLowerCase(ENGLISH);
                Intrinsics.checkNotNullExpressionValue(lowerCaseKey, "toLowerCase(...)");
                // Names that differ only in case collapse into one key, and the entry that comes
                // later in iteration order wins.
                lowerCaseHeaders.put(lowerCaseKey, entry.getValue());
            }
            LinkedHashMap watchedHeaderValues = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) lowerCaseHeaders.entrySet()) {
                if (watchedHeaders.contains((String) entry.getKey())) {
                    watchedHeaderValues.put(entry.getKey(), entry.getValue());
                }
            }
            Map lastWatchedValues = new LinkedHashMap(MapsKt.mapCapacity(watchedHeaderValues.size()));
            for (Map.Entry entry : (Set<Map.Entry>) watchedHeaderValues.entrySet()) {
                // Each value is cast to a List and its last element is kept: for ["a", "b"] the
                // hash is "b". An empty list stores null, and a null hash later falls back to the
                // stored one.
                lastWatchedValues.put(entry.getKey(), (String) CollectionsKt.lastOrNull((List) entry.getValue()));
            }
            ApiResponse.GeneralApiResponse changedHashes = null;
            // An empty map becomes null, so the merge is skipped when none of the watched headers
            // was sent.
            if (lastWatchedValues.isEmpty()) {
                lastWatchedValues = null;
            }
            if (lastWatchedValues != null) {
                // A stored value of any other response type leaves changedHashes null, so nothing
                // is published.
                if (storedResponse instanceof ApiResponse.GeneralApiResponse) {
                    ApiResponse.GeneralApiResponse generalApiResponse = (ApiResponse.GeneralApiResponse) storedResponse;
                    String navigationMenuApiHash = (String) lastWatchedValues.get("x-kurogo-page-navigationmenuapihash");
                    // Example: if only the site config hash header arrives, with value ["h2"], the
                    // navigation and user hashes keep their stored values and only the site config
                    // hash becomes h2.
                    if (navigationMenuApiHash == null) {
                        navigationMenuApiHash = generalApiResponse.navigationMenuApiHash;
                    }
                    String userMenuApiHash = (String) lastWatchedValues.get("x-kurogo-page-usermenuapihash");
                    if (userMenuApiHash == null) {
                        userMenuApiHash = generalApiResponse.userMenuApiHash;
                    }
                    String siteConfigApiHash = (String) lastWatchedValues.get("x-kurogo-page-siteconfigapihash");
                    if (siteConfigApiHash == null) {
                        siteConfigApiHash = generalApiResponse.siteConfigApiHash;
                    }
                    // generalApiKey and responseJson are copied from the stored response, so only
                    // the three hashes can differ in the new one.
                    changedHashes = new ApiResponse.GeneralApiResponse(generalApiResponse.generalApiKey, navigationMenuApiHash, userMenuApiHash, siteConfigApiHash, generalApiResponse.responseJson);
                }
                if (changedHashes != null) {
                    generalApiResponseHandler.invoke(changedHashes);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
