/*
 * Outcomes of handling a content request. AddToContentStack carries the request to record and
 * whether it came from a link click. NotHandled carries the request and a NotHandledReason.
 * Dismissed and Ignored carry no data and are used through single INSTANCE values.
 * AddToContentStack and NotHandled compare by field values, so two results with equal fields are
 * equal and hash alike.
 */
package content.pipeline;

import app.content.ContentRequest;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContentRequestResult {

    public static final class AddToContentStack extends ContentRequestResult {
        public final ContentRequest contentRequest;
        public final boolean isLinkClick;

        /**
         * Unlike NotHandled, this constructor does not null-check its request.
         */
        public AddToContentStack(ContentRequest contentRequest, boolean isLinkClick) {
            this.contentRequest = contentRequest;
            this.isLinkClick = isLinkClick;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AddToContentStack)) {
                return false;
            }
            AddToContentStack addToContentStack = (AddToContentStack) other;
            return Intrinsics.areEqual(this.contentRequest, addToContentStack.contentRequest) && this.isLinkClick == addToContentStack.isLinkClick;
        }

        @Override
        public final int hashCode() {
            // Combines the request hash times 31 with the flag's hash. For example, a request
            // hashing to 2 with isLinkClick false gives 62 + 1237 = 1299, since
            // Boolean.hashCode(false) is 1237.
            return Boolean.hashCode(this.isLinkClick) + (this.contentRequest.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "AddToContentStack(contentRequest=" + this.contentRequest + ", isLinkClick=" + this.isLinkClick + ")";
        }
    }

    public static final class Dismissed extends ContentRequestResult {
        /**
         * Dismissed and Ignored do not override equals, so they compare by identity, and code
         * should use INSTANCE.
         */
        public static final Dismissed INSTANCE = new Dismissed();
    }

    public static final class Ignored extends ContentRequestResult {
        public static final Ignored INSTANCE = new Ignored();
    }

    public static final class NotHandled extends ContentRequestResult {
        public final ContentRequest contentRequest;
        public final NotHandledReason reason;

        public NotHandled(ContentRequest contentRequest, NotHandledReason reason) {
            Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.contentRequest = contentRequest;
            this.reason = reason;
        }

        /**
         * The reason defaults to None, which is how ContentRequestIntake builds its own NotHandled
         * results.
         */
        public NotHandled(ContentRequest contentRequest) {
            this(contentRequest, NotHandledReason.None.INSTANCE);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NotHandled)) {
                return false;
            }
            NotHandled notHandled = (NotHandled) other;
            return Intrinsics.areEqual(this.contentRequest, notHandled.contentRequest) && Intrinsics.areEqual(this.reason, notHandled.reason);
        }

        @Override
        public final int hashCode() {
            // Same scheme as AddToContentStack: the request hash times 31 plus the reason's fixed
            // hash.
            return this.reason.hashCode() + (this.contentRequest.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "NotHandled(contentRequest=" + this.contentRequest + ", reason=" + this.reason + ')';
        }
    }
}
