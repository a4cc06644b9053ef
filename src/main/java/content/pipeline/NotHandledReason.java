/*
 * Reasons a request can end as NotHandled. Each subtype carries no data and offers a shared
 * INSTANCE. Each one equals any object of its own class, returns a fixed hash code, and prints its
 * class name. This makes every object of a subtype interchangeable with its INSTANCE, even though
 * the public constructors allow more objects to be made.
 */
package content.pipeline;

public abstract class NotHandledReason {

    public static final class LoginAlreadyShowing extends NotHandledReason {
        public static final LoginAlreadyShowing INSTANCE = new LoginAlreadyShowing();

        /**
         * Matching by class rather than identity means a freshly constructed LoginAlreadyShowing
         * still equals INSTANCE.
         */
        @Override
        public final boolean equals(Object other) {
            return this == other || (other instanceof LoginAlreadyShowing);
        }

        @Override
        public final int hashCode() {
            // A constant is consistent with the class-based equals, because all equal objects
            // return it.
            return -396327445;
        }

        @Override
        public final String toString() {
            return "LoginAlreadyShowing";
        }

        public LoginAlreadyShowing() {
            super();
        }
    }

    /**
     * Same pattern as LoginAlreadyShowing: class-based equals, fixed hash, and its name as the
     * string form.
     */
    public static final class MalformedNativeSchemeUrl extends NotHandledReason {
        public static final MalformedNativeSchemeUrl INSTANCE = new MalformedNativeSchemeUrl();

        @Override
        public final boolean equals(Object other) {
            return this == other || (other instanceof MalformedNativeSchemeUrl);
        }

        @Override
        public final int hashCode() {
            return 383278403;
        }

        @Override
        public final String toString() {
            return "MalformedNativeSchemeUrl";
        }

        public MalformedNativeSchemeUrl() {
            super();
        }
    }

    /**
     * None is the reason the one-argument NotHandled constructor fills in when no specific cause
     * is given.
     */
    public static final class None extends NotHandledReason {
        public static final None INSTANCE = new None();

        @Override
        public final boolean equals(Object other) {
            return this == other || (other instanceof None);
        }

        /**
         * Fixed like the other reasons, so NotHandled results with equal requests and None reasons
         * hash alike.
         */
        @Override
        public final int hashCode() {
            return -1664991741;
        }

        @Override
        public final String toString() {
            return "None";
        }

        public None() {
            super();
        }
    }

    /**
     * PluginNotFound follows the same equality rules, so code can compare a reason against
     * PluginNotFound.INSTANCE with equals.
     */
    public static final class PluginNotFound extends NotHandledReason {
        public static final PluginNotFound INSTANCE = new PluginNotFound();

        @Override
        public final boolean equals(Object other) {
            return this == other || (other instanceof PluginNotFound);
        }

        @Override
        public final int hashCode() {
            return -737573427;
        }

        @Override
        public final String toString() {
            return "PluginNotFound";
        }

        public PluginNotFound() {
            super();
        }
    }

    /**
     * UnableToGetActivity uses the same class-based equality and fixed hash as its siblings.
     */
    public static final class UnableToGetActivity extends NotHandledReason {
        public static final UnableToGetActivity INSTANCE = new UnableToGetActivity();

        @Override
        public final boolean equals(Object other) {
            return this == other || (other instanceof UnableToGetActivity);
        }

        @Override
        public final int hashCode() {
            return 936809516;
        }

        @Override
        public final String toString() {
            return "UnableToGetActivity";
        }

        public UnableToGetActivity() {
            super();
        }
    }

    /**
     * UnableToOpenNativeUrl uses the same class-based equality and fixed hash as its siblings.
     */
    public static final class UnableToOpenNativeUrl extends NotHandledReason {
        public static final UnableToOpenNativeUrl INSTANCE = new UnableToOpenNativeUrl();

        @Override
        public final boolean equals(Object other) {
            return this == other || (other instanceof UnableToOpenNativeUrl);
        }

        @Override
        public final int hashCode() {
            return -305073003;
        }

        @Override
        public final String toString() {
            return "UnableToOpenNativeUrl";
        }

        public UnableToOpenNativeUrl() {
            super();
        }
    }

    /**
     * WebViewScopeCancelled uses the same class-based equality and fixed hash as its siblings.
     */
    public static final class WebViewScopeCancelled extends NotHandledReason {
        public static final WebViewScopeCancelled INSTANCE = new WebViewScopeCancelled();

        @Override
        public final boolean equals(Object other) {
            return this == other || (other instanceof WebViewScopeCancelled);
        }

        @Override
        public final int hashCode() {
            return -567261589;
        }

        @Override
        public final String toString() {
            return "WebViewScopeCancelled";
        }

        public WebViewScopeCancelled() {
            super();
        }
    }

    /**
     * The class is abstract, so only the subtypes above call this.
     */
    public NotHandledReason() {
    }
}
