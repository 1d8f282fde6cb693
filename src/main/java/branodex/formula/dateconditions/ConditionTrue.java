/*
 * Condition that accepts every date, ignoring its argument.
 */
package branodex.formula.dateconditions;

import java.util.Date;

public class ConditionTrue extends Condition {
    public ConditionTrue() {
    }

    public boolean evaluate(Date d) {
        return true;
    }
}
