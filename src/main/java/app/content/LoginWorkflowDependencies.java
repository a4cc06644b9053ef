/*
 * Bundles the collaborators a login workflow needs into one immutable value: two flows, several
 * providers and handlers held as Kotlin function types, a referrer repository, a result persistor
 * and a logger. The constructor takes the concrete provider classes and stores each as the
 * function type its field declares, so callers invoke them as plain functions. equals, hashCode
 * and toString cover all ten fields in declaration order, which gives the class value semantics.
 */
package app.content;

import activity.ActivityResult;
import api.HelloResponse;
import app.api.LoginState;
import app.diagnostics.DeviceInformation;
import app.diagnostics.Logger;
import link.LinkData;
import app.login.DefaultLoginResultDataPersistor;
import app.login.LoginReferrerRepository;
import app.login.LoginResultDataPersistor;
import app.module.BiometricKeyGenerator;
import app.module.CurrentHelloProvider;
import app.module.DeviceInformationProvider;
import app.module.LinkCreator;
import app.module.LoginTokenHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LoginWorkflowDependencies {
    public final kotlinx.coroutines.flow.Flow<LoginState> loginRequestState;
    public final kotlinx.coroutines.flow.Flow<ActivityResult> activityResults;
    public final Function0<HelloResponse> currentHello;
    public final LoginReferrerRepository loginReferrerRepository;
    public final LoginResultDataPersistor loginResultDataPersistor;
    public final Function0<Unit> generateNewBiometricKey;
    public final Function1<LoginState, Unit> loginTokenHandler;
    public final Function0<DeviceInformation> deviceInformation;
    public final Logger logger;
    public final Function1<String, LinkData> createKgoUrl;

    public LoginWorkflowDependencies(kotlinx.coroutines.flow.StateFlow loginRequestState, kotlinx.coroutines.flow.Flow activityResults, CurrentHelloProvider currentHelloProvider, LoginReferrerRepository referrerRepository, BiometricKeyGenerator biometricKeyGenerator, LoginTokenHandler tokenHandler, DeviceInformationProvider deviceInformationProvider, Logger logger, LinkCreator linkCreator) {
        // The persistor is not a parameter. Every instance gets the shared
        // DefaultLoginResultDataPersistor.INSTANCE, so two instances built from equal arguments
        // also compare equal on this field.
        DefaultLoginResultDataPersistor resultDataPersistor = DefaultLoginResultDataPersistor.INSTANCE;
        // Only these three arguments are checked for null. hashCode calls hashCode on every field,
        // so the other arguments must be non-null as well.
        Intrinsics.checkNotNullParameter(loginRequestState, "loginRequestState");
        Intrinsics.checkNotNullParameter(referrerRepository, "loginReferrerRepository");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.loginRequestState = loginRequestState;
        // The raw Flow parameter is cast to Flow<ActivityResult> without checking its elements. A
        // wrong element type would show up only when a value is used.
        this.activityResults = (kotlinx.coroutines.flow.Flow<ActivityResult>) (kotlinx.coroutines.flow.Flow) activityResults;
        // Each provider is stored as its field's function type, so CurrentHelloProvider has to be
        // a Function0<HelloResponse>, and the same holds for the other providers and their fields.
        this.currentHello = currentHelloProvider;
        this.loginReferrerRepository = referrerRepository;
        this.loginResultDataPersistor = resultDataPersistor;
        this.generateNewBiometricKey = biometricKeyGenerator;
        this.loginTokenHandler = tokenHandler;
        this.deviceInformation = deviceInformationProvider;
        this.logger = logger;
        this.createKgoUrl = linkCreator;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginWorkflowDependencies)) {
            return false;
        }
        LoginWorkflowDependencies other = (LoginWorkflowDependencies) obj;
        // Fields are compared with Intrinsics.areEqual, which accepts nulls, in declaration order,
        // and the comparison stops at the first mismatch.
        if (Intrinsics.areEqual(this.loginRequestState, other.loginRequestState) && Intrinsics.areEqual(this.activityResults, other.activityResults) && Intrinsics.areEqual(this.currentHello, other.currentHello) && Intrinsics.areEqual(this.loginReferrerRepository, other.loginReferrerRepository) && Intrinsics.areEqual(this.loginResultDataPersistor, other.loginResultDataPersistor) && Intrinsics.areEqual(this.generateNewBiometricKey, other.generateNewBiometricKey) && Intrinsics.areEqual(this.loginTokenHandler, other.loginTokenHandler) && Intrinsics.areEqual(this.deviceInformation, other.deviceInformation) && Intrinsics.areEqual(this.logger, other.logger) && Intrinsics.areEqual(this.createKgoUrl, other.createKgoUrl)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starting from loginRequestState's hash, each step multiplies the running value by 31 and
        // adds the next field's hash, with int overflow wrapping around. With only the first two
        // fields, s and a, the result would be s*31+a.
        return this.createKgoUrl.hashCode() + ((this.logger.hashCode() + ((this.deviceInformation.hashCode() + ((this.loginTokenHandler.hashCode() + ((this.generateNewBiometricKey.hashCode() + ((this.loginResultDataPersistor.hashCode() + ((this.loginReferrerRepository.hashCode() + ((this.currentHello.hashCode() + ((this.activityResults.hashCode() + (this.loginRequestState.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "LoginWorkflowDependencies(loginRequestState=" + this.loginRequestState + ", activityResults=" + this.activityResults + ", currentHello=" + this.currentHello + ", loginReferrerRepository=" + this.loginReferrerRepository + ", loginResultDataPersistor=" + this.loginResultDataPersistor + ", generateNewBiometricKey=" + this.generateNewBiometricKey + ", loginTokenHandler=" + this.loginTokenHandler + ", deviceInformation=" + this.deviceInformation + ", logger=" + this.logger + ", createKgoUrl=" + this.createKgoUrl + ")";
    }
}
