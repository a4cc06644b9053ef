/*
 * Stores a given general API response as the API repository's current value, replacing any earlier
 * one. HeaderMapUpdateHandler publishes responses with updated hashes through it.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.api.ApiSequencer;
import app.api.ApiResponse;

public final class GeneralApiResponseHandler extends Lambda implements Function1 {
    public final EntryPointDependenciesImpl dependencies;

    public GeneralApiResponseHandler(EntryPointDependenciesImpl dependencies) {
        super(1);
        this.dependencies = dependencies;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ApiResponse.GeneralApiResponse newGeneralApiResponse = (ApiResponse.GeneralApiResponse) obj;
        // Null is rejected here, so clearing the stored value needs a direct setValue(null), as
        // ClearAppConfigAction does.
        Intrinsics.checkNotNullParameter(newGeneralApiResponse, "newGeneralApiResponse");
        ApiSequencer apiRepository = this.dependencies.getApiRepository();
        apiRepository.getGeneralApiResponse().setValue(newGeneralApiResponse);
        return Unit.INSTANCE;
    }
}
