/*
 * An IOException subtype whose only constructor passes its message through.
 */
package com.lanlaren.apputil.io;

import java.io.IOException;

public class FileFormatException extends IOException {
	public FileFormatException(String msg) {
		super(msg);
	}
}
