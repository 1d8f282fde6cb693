package com.lanlaren.pub.appl;

/**
 * Prints a target object: page setup, preview and print windows, each offered only when enabled.
 */
public interface PrintManager {
    public void setTarget(Object target);

    public boolean isSetupEnabled();

    public boolean isPreviewEnabled();

    public boolean isPrintEnabled();

    public void showSetupWindow();

    public void showPreviewWindow();

    public void showPrintWindow();
}
