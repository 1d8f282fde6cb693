/*
 * Passes a date if any child condition passes, checked in insertion order.
 */
package branodex.formula.dateconditions;

import java.util.Date;
import java.util.Iterator;

public class ConditionOr extends ConditionCollection {
    public ConditionOr() {
        super();
    }
    public boolean evaluate(Date d){
        Iterator i = item.iterator();
        // Starting at false makes an empty collection fail; once res is true, || skips the
        // remaining children.
        boolean res = false;
        while (i.hasNext()) {
            Condition c = (Condition)i.next();
            c.getName();
            res = res || c.evaluate(d);
        }
        return res;
    }
}
