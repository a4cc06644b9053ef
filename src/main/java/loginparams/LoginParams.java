/*
 * Immutable value holder for a login returned to the app: the login URL it came back with and the
 * referring link, with equality, hashing and text over both fields. Companion.INSTANCE.create
 * builds one the way a Kotlin companion factory would.
 */
package loginparams;

import java.util.Objects;
import link.LinkData;

/** A login handed to the app: the login URL it came back with and the link that led to it. */
public final class LoginParams {
    public final String loginUrl;
    public final LinkData referrer;

    public LoginParams(String loginUrl, LinkData referrer) {
        this.loginUrl = loginUrl;
        this.referrer = referrer;
    }

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public LoginParams create(String loginUrl, LinkData referrer) {
            return new LoginParams(loginUrl, referrer);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals lets either field be null; hashCode hashes the same two fields, so equal
        // params hash alike.
        return other instanceof LoginParams && Objects.equals(loginUrl, ((LoginParams) other).loginUrl)
                && Objects.equals(referrer, ((LoginParams) other).referrer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(loginUrl, referrer);
    }

    @Override
    public String toString() {
        return "LoginParams(loginUrl=" + loginUrl + ", referrer=" + referrer + ")";
    }
}
