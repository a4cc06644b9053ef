/*
 * A single yes-or-no check that composite conditions such as AnyCondition combine.
 */
package app.content;

public interface Condition {
    boolean isSatisfied();
}
