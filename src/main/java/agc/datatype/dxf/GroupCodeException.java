/*
 * Thrown for an unexpected group code; its message is the reader's error text, a colon, then the
 * code.
 */
package agc.datatype.dxf;

/**
	Unknown group code detected
*/
public class GroupCodeException extends FormatException {
	public GroupCodeException(AtomReader reader,int code) {
		super(new StringBuffer().append(reader.getErrorString()).append(":").append(code).toString());
	}
}
