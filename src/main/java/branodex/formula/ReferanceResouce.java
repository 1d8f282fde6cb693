/*
 * Maps reference names to Float values in a Hashtable. setReferance registers a name with value
 * 0.0, and getValue lowercases the name before looking it up, throwing NoSuchReferanceException
 * when it is absent.
 */
package branodex.formula;

import java.util.Enumeration;
import java.util.Hashtable;

public class ReferanceResouce extends AbstractReferanceResouce {
    protected Hashtable referanceTable = new Hashtable();
    public ReferanceResouce() {
    }

    // 数値が返されてくるすべて引数はfloatで返される予定
    public float getValue(String expression) throws NoSuchReferanceException{
        Float f = (Float)referanceTable.get(expression.toLowerCase());
        if (f == null){
            throw  new NoSuchReferanceException();
        }
        return f.floatValue();
    }

    public Enumeration referances() {
        return referanceTable.keys();
    }

    public void setReferance(String referance){
        // The name is stored as given, so only names already in lowercase are found by getValue.
        referanceTable.put(referance,new Float(0.0F));
    }


}
