package app.channels;

/**
 * The channel a clause reads from or writes to, as the clause holds it.
 */
public final class ChannelValue {
}
