/*
 * Keeps the list of installed file names it is given. In create it passes a message naming the
 * uninstaller, then each entry's string form in list order, to D.b.
 */
package com.lanlaren.install;

import java.io.IOException;
import java.util.Vector;

import std.basic.D;

//-------------------------------------------------------------------------
/**
  * Uninstaller creator; logs the files to be uninstalled
  */
//-------------------------------------------------------------------------
public class Uninstaller {
	Vector fileList;

	public Uninstaller(Vector fileList) {
		this.fileList = fileList;
	}

	public void create(String uninstaller) throws IOException {
		D.b("Creating uninstaller " + uninstaller);
		for (int i = 0; i < fileList.size(); i++) {
			D.b(fileList.elementAt(i).toString());
		}
	}


}
