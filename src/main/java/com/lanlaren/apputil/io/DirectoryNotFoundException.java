/*
 * A FileNotFoundException subtype whose only constructor passes its message through.
 */
package com.lanlaren.apputil.io;

import java.io.FileNotFoundException;

public class DirectoryNotFoundException extends FileNotFoundException {
	public DirectoryNotFoundException(String msg) {
		super(msg);
	}
}
