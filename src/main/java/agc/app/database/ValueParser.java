/*
 * Converts text to a value of one of the Constants type classes, matching the type by identity.
 * Boolean, byte and any other type throw a RuntimeException.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Constants;

public class ValueParser implements Constants {

	public static Object parseValue(Object value, Class type) {
		// This overload casts to String, so any other argument type fails with a
		// ClassCastException.
		return parseValue((String)value, type);
	}

	public static Object parseValue(String value, Class type) {
		if (type==Constants.STRING) {
			return value;
		} else if ((type==Constants.BOOLEAN)||(type==Constants.BYTE)) {
			throw new RuntimeException("Unimplemented type!");
		} else if (type==Constants.SHORT) {
			// Unparseable text makes these numeric constructors throw NumberFormatException.
			return new Short(value);
		} else if (type==Constants.INT) {
			return new Integer(value);
		} else if (type==Constants.LONG) {
			return new Long(value);
		} else if (type==Constants.FLOAT) {
			return new Float(value);
		} else if (type==Constants.DOUBLE) {
			return new Double(value);
		} else {
			throw new RuntimeException("Unimplemented type!");
		}
	}

}
