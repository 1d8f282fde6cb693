package std.geo;

/**
 * Exception for element pointers referencing to non-exiting nodes.
 */
public class NelmMismatchException extends GeoException {
	public NelmMismatchException(String mesg){
		// Raised when element indices refer to nodes that do not exist.
		super(mesg);
	}
}
