package std.awt;

/**
 * An exception indicating that an operation was denied.
 */
public class BadOperationException extends Exception {
	/**
	 * The reason becomes the exception message.
	 */
	public BadOperationException(String reason) {
		super(reason);
	}
}
