/*
 * Exception for geometry errors, carrying only a message passed to MathException.
 */
package std.basic;

/**
 */
public class GeomException extends MathException {
	public GeomException(String msg) {
		super(msg);
	}
}
