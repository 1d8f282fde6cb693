/*
 * Abstract base declaring how a named reference is registered for lookup.
 */
package branodex.formula;

public abstract class AbstractReferanceResouce {
    public abstract void setReferance(String referance);
}
