/*
 * A content action that carries the HelloResponse from a successful login. Instances compare and
 * hash by that response.
 */
package app.content;

import api.HelloResponse;
import kotlin.jvm.internal.Intrinsics;

public final class AuthSuccessLoginRequired extends ContentAction {
    public final HelloResponse loginResult;

    public AuthSuccessLoginRequired(HelloResponse helloResponse) {
        this.loginResult = helloResponse;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof AuthSuccessLoginRequired) ? false : Intrinsics.areEqual(this.loginResult, ((AuthSuccessLoginRequired) obj).loginResult);
    }

    public final int hashCode() {
        // There is no null check here, so a null loginResult makes hashCode throw
        // NullPointerException.
        return this.loginResult.hashCode();
    }

    public final String toString() {
        // The field is printed under the label hello rather than its own name.
        return "AuthSuccessLoginRequired(hello=" + this.loginResult + ")";
    }
}
