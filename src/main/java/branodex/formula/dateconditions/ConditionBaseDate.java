/*
 * Holds a left and right date bound, set together through setDate, for subclasses to compare
 * against.
 */
package branodex.formula.dateconditions;

import java.util.Date;

public abstract class ConditionBaseDate extends Condition {
    Date left  ;
    Date right ;
    public void setDate(Date left,Date right){
        this.left=left;
        this.right=right;
    }

    public Date getLeftDate(){
        return left;
    }

    public Date getRightDate(){
        return right;
    }

}
