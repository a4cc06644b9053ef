package app.flow;

/**
 * The fields of a clause whose result has the type Q.
 */
public interface TypedContinuationFields<Q> extends ContinuationFields {
}
