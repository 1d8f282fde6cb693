/*
 * Condition that rejects every date, ignoring its argument.
 */
package branodex.formula.dateconditions;

import java.util.Date;

public class ConditionFalse extends Condition {
    public ConditionFalse() {
    }

    public boolean evaluate(Date d) {
        return false;
    }
}
