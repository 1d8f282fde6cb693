/*
 * Thrown when a looked-up reference name has no stored value.
 */
package branodex.formula;

public class NoSuchReferanceException extends Exception {
    public NoSuchReferanceException(){
        super("No such referance.");
    }
}
