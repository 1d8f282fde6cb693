/*
 * Operations a time dialog offers: set and read time, show, confirm, dispose.
 */
package com.lanlaren.apputil.panels;

/**
 * Time adjustment dialog.
 */
public interface TimeDialog {
    void setTime(long t);
    long getTime();
    void setVisible(boolean b);
    boolean isOK();
    void dispose();
}
