/*
 * A stateless content event used as a singleton. Every Cancellation equals any other, and its
 * fixed hash is consistent with that.
 */
package app.content;

public final class Cancellation extends ContentEvent {
    public static final Cancellation INSTANCE = new Cancellation();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof Cancellation) ? false : true;
    }

    public final int hashCode() {
        return -1178709764;
    }

    public final String toString() {
        return "Cancellation";
    }
}
