/*
 * Declares opening a file by its expanded path, given application attributes such as a window
 * location.
 */
package com.lanlaren.pub.appl;

import java.io.IOException;

public interface FileOpener {

    void open(String expandedPathName, AppAttribute attr) throws IOException;
}
