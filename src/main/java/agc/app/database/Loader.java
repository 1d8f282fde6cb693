package agc.app.database;

/**
 * Abstract Loader is a generic source.
 */
public interface Loader {
/**
 * @return true if each line holds the values of one column.
 */
public boolean isColumnOriented();
/**
 * Return an Object[] corresponding to a set of row values or
 * a set of column values depending on isColumnOriented.
 */
public Object[] nextLine();
}
