/*
 * An IOException subtype whose only constructor passes its message through.
 */
package com.lanlaren.apputil.io;

import java.io.IOException;

public class CannotMkdirException extends IOException {
	public CannotMkdirException(String msg) {
		super(msg);
	}
}
