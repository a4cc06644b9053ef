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

/**
 * Reads response headers and, when any of the four watched headers are present, republishes the
 * stored general API response with updated hashes.
 */
public final class HeaderMapUpdateHandler extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl dependencies;

    public HeaderMapUpdateHandler(EntryPointDependenciesImpl dependencies) {
        super(1);
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Map map = (Map) obj;
        ApiResponse value = dependencies.getApiRepository().getGeneralApiResponse().getValue();
        GeneralApiResponseHandler generalApiResponseHandler = new GeneralApiResponseHandler(dependencies);
        // A null header map leaves all state untouched.
        if (map != null) {
            Set setOf = SetsKt.setOf(new String[]{"x-kurogo-page-navigationmenuapihash", "x-kurogo-page-usermenuapihash", "x-kurogo-page-siteconfigapihash", "x-kurogo-page-unreadmessagecount"});
            // header names are matched in lower case
            LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                Locale ENGLISH = Locale.ENGLISH;
                Intrinsics.checkNotNullExpressionValue(ENGLISH, "ENGLISH");
                // Locale.ENGLISH keeps lower-casing independent of the device locale. For example,
                // "I" always becomes "i".
                String strLowerCase = key.toLowerCase(ENGLISH);
                Intrinsics.checkNotNullExpressionValue(strLowerCase, "toLowerCase(...)");
                // If two header names differ only in case, the later entry wins.
                linkedHashMap.put(strLowerCase, entry.getValue());
            }
            LinkedHashMap mapFilterKeys = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                if (setOf.contains((String) entry.getKey())) {
                    mapFilterKeys.put(entry.getKey(), entry.getValue());
                }
            }
            Map map2 = new LinkedHashMap(MapsKt.mapCapacity(mapFilterKeys.size()));
            for (Map.Entry entry : (Set<Map.Entry>) mapFilterKeys.entrySet()) {
                map2.put(entry.getKey(), (String) CollectionsKt.lastOrNull((List) entry.getValue()));
            }
            ApiResponse.GeneralApiResponse changedHashes = null;
            // No watched header at all means no update.
            if (map2.isEmpty()) {
                map2 = null;
            }
            if (map2 != null) {
                // Hashes are merged only when a full response is already stored. In any other
                // state the headers are dropped.
                if (value instanceof ApiResponse.GeneralApiResponse) {
                    ApiResponse.GeneralApiResponse generalApiResponse = (ApiResponse.GeneralApiResponse) value;
                    String str = (String) map2.get("x-kurogo-page-navigationmenuapihash");
                    // A missing header keeps the stored hash. For example, if only the site config
                    // hash header is sent, siteConfigApiHash is replaced and the two menu hashes
                    // stay as stored.
                    if (str == null) {
                        str = generalApiResponse.navigationMenuApiHash;
                    }
                    String str2 = str;
                    String str3 = (String) map2.get("x-kurogo-page-usermenuapihash");
                    if (str3 == null) {
                        str3 = generalApiResponse.userMenuApiHash;
                    }
                    String str4 = str3;
                    String str5 = (String) map2.get("x-kurogo-page-siteconfigapihash");
                    if (str5 == null) {
                        str5 = generalApiResponse.siteConfigApiHash;
                    }
                    // The unread-count header passes the filter but feeds no field. A map holding
                    // only that header republishes the stored hashes unchanged.
                    changedHashes = new ApiResponse.GeneralApiResponse(generalApiResponse.generalApiKey, str2, str4, str5, generalApiResponse.responseJson);
                }
                if (changedHashes != null) {
                    generalApiResponseHandler.invoke(changedHashes);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
