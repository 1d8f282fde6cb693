package com.lanlaren.pub.appl;

import java.io.PrintWriter;

/**
 * A window or panel that shows the text written to its print writer.
 */
public interface TerminalDisplay {
    public PrintWriter getPrintWriter();

    public void flushScreen();

    public void clearScreen();
}
