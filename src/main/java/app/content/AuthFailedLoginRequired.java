/*
 * A content action that holds the URL reported for an authentication failure when login is
 * required. equals, hashCode and toString depend only on that one string.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;
import app.text.StringBuilders;

public final class AuthFailedLoginRequired extends ContentAction {
    public final String authFailedUrl;

    public AuthFailedLoginRequired(String authFailedUrl) {
        this.authFailedUrl = authFailedUrl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The comparison accepts null, so two actions whose URLs are both null are equal.
        return !(obj instanceof AuthFailedLoginRequired) ? false : Intrinsics.areEqual(this.authFailedUrl, ((AuthFailedLoginRequired) obj).authFailedUrl);
    }

    public final int hashCode() {
        String authFailedUrl = this.authFailedUrl;
        // A null URL hashes to 0, so equal instances share a hash.
        return authFailedUrl == null ? 0 : authFailedUrl.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AuthFailedLoginRequired(authFailedUrl=");
        // The URL and the closing parenthesis are both handed to StringBuilders.finish.
        return StringBuilders.finish(sb, this.authFailedUrl, ")");
    }
}
