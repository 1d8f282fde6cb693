/*
 * Wraps one condition and passes a date exactly when the wrapped one rejects it.
 */
package branodex.formula.dateconditions;

import java.util.Date;

public class ConditionNot extends Condition {
    Condition condition ;
    public ConditionNot(Condition condition) {
        this.condition = condition;
    }

    public boolean evaluate(Date d) {
        return !condition.evaluate(d);
    }
}
