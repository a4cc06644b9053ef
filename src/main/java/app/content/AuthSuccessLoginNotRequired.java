/*
 * A content action for a successful authentication that needed no login, carrying the content
 * request to return to. Equality and hashing use only that request.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

public final class AuthSuccessLoginNotRequired extends ContentAction {
    public final ContentRequest returnContentRequest;

    /**
     * A WebContentRequest is accepted and stored in a field typed as ContentRequest, so it is a
     * subtype of ContentRequest.
     */
    public AuthSuccessLoginNotRequired(WebContentRequest contentRequest) {
        this.returnContentRequest = contentRequest;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof AuthSuccessLoginNotRequired) ? false : Intrinsics.areEqual(this.returnContentRequest, ((AuthSuccessLoginNotRequired) obj).returnContentRequest);
    }

    public final int hashCode() {
        ContentRequest contentRequest = this.returnContentRequest;
        // A null request hashes to 0, which matches the null-tolerant equals.
        return contentRequest == null ? 0 : contentRequest.hashCode();
    }

    public final String toString() {
        return "AuthSuccessLoginNotRequired(returnContentRequest=" + this.returnContentRequest + ")";
    }
}
