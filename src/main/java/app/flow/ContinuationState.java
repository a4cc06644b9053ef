package app.flow;

/**
 * The clause object a target is resumed for when its time is up.
 */
public final class ContinuationState {
}
