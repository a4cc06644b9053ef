/*
 * A content action that carries the link that started a failed authentication when no login was
 * needed. Equality and hashing use that link alone.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;
import link.LinkData;
import link.LinkEntry;

public final class AuthFailedLoginNotRequired extends ContentAction {
    public final LinkData initiatingUrl;

    public AuthFailedLoginNotRequired(LinkEntry initiatingUrl) {
        this.initiatingUrl = initiatingUrl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two instances are equal when both links are null or the links are equal by their own
        // equals. Any other type is unequal.
        return !(obj instanceof AuthFailedLoginNotRequired) ? false : Intrinsics.areEqual(this.initiatingUrl, ((AuthFailedLoginNotRequired) obj).initiatingUrl);
    }

    public final int hashCode() {
        LinkData linkData = this.initiatingUrl;
        // A null link hashes to 0, which agrees with equals treating two null links as equal.
        return linkData == null ? 0 : linkData.hashCode();
    }

    public final String toString() {
        return "AuthFailedLoginNotRequired(initiatingUrl=" + this.initiatingUrl + ")";
    }
}
