/*
 * Reports whether at least one of an array of conditions holds, checking them in order and
 * stopping at the first one that is satisfied.
 */
package app.content;

public final class AnyCondition implements Condition {
    public final Condition[] conditions;

    public AnyCondition(Condition[] conditionArr) {
        this.conditions = conditionArr;
    }

    public final boolean isSatisfied() {
        // An empty array leaves this false.
        boolean satisfied = false;
        for (Condition condition : this.conditions) {
            if (condition.isSatisfied()) {
                satisfied = true;
                break;
            }
        }
        return satisfied;
    }
}
