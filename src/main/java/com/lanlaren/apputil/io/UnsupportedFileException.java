/*
 * An IOException that carries only a caller-supplied description.
 */
package com.lanlaren.apputil.io;

import java.io.IOException;

public class UnsupportedFileException extends IOException {
	public UnsupportedFileException(String description) {
		super(description);
	}
}
