/*
 * Passes a date only if every child condition passes, checked in insertion order.
 */
package branodex.formula.dateconditions;

import java.util.Date;
import java.util.Iterator;

public class ConditionAnd extends ConditionCollection{
    public ConditionAnd() {
        super();
    }

    public boolean evaluate(Date d){
        Iterator i = item.iterator();
        // Starting at true makes an empty collection pass; once res is false, && skips evaluating
        // the remaining children.
        boolean res = true;
        while (i.hasNext()) {
            Condition c = (Condition)i.next();
            c.getName();
            res = res && c.evaluate(d);
        }
        return res;
    }
}
