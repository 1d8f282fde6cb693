/*
 * Keeps child conditions in a Vector in the order added, for the And and Or subclasses to combine.
 */
package branodex.formula.dateconditions;

import java.util.Iterator;
import java.util.Vector;

public abstract class ConditionCollection extends Condition {
    Vector item ;
    public ConditionCollection() {
        item = new Vector();
    }
    public void addCondition(Condition _item){
        item.add(_item);
    }
    public Iterator getIterator(){
        return item.iterator();
    }
}
