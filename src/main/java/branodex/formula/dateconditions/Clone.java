/*
 * Interface for conditions that can produce a copy of themselves.
 */
package branodex.formula.dateconditions;

public interface Clone extends Cloneable{
    public Condition createClone();
}
