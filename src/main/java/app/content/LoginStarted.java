/*
 * A stateless content action that marks the start of login. It is used as the singleton INSTANCE,
 * equals any LoginStarted, and has a fixed hash.
 */
package app.content;

public final class LoginStarted extends ContentAction {
    public static final LoginStarted INSTANCE = new LoginStarted();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof LoginStarted) ? false : true;
    }

    public final int hashCode() {
        return 2032941265;
    }

    public final String toString() {
        return "LoginStarted";
    }
}
