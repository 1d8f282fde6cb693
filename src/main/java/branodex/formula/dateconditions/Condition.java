/*
 * Base for date conditions: each subclass decides in evaluate whether a given Date passes, and
 * each condition carries an optional name.
 */
package branodex.formula.dateconditions;

import java.util.Date;

public abstract class Condition implements Clone {
    String name;
    public abstract boolean evaluate(Date d);
    public void setName(String n){
        name = n;
    }
    public String getName(){
        return name;
    }

    public  Condition createClone(){
        Condition c = null;
        try {
            // Object.clone copies fields shallowly, so a clone shares referenced objects such as a
            // collection's child list.
            c = (Condition)this.clone();
        }
        catch (CloneNotSupportedException e) {
            // ここは発生しない
            e.printStackTrace();
        }
        return c;
    }
}
