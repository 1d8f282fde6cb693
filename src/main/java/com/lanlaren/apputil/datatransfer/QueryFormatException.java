/*
 * A StringFormatException subtype that carries only a message.
 */
package com.lanlaren.apputil.datatransfer;

import com.lanlaren.apputil.exceptions.StringFormatException;

public class QueryFormatException extends StringFormatException {
    public QueryFormatException(String message) {
	super(message);
    }
}
