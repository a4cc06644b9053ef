package app.content;

/**
 * Base of the events a login workflow ends with: a server Response or a Cancellation.
 */
public abstract class ContentEvent {
}
