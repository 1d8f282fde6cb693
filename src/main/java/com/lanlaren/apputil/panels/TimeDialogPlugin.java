/*
 * A plugin module implements this to supply TimeDialog instances for an owner.
 */
package com.lanlaren.apputil.panels;

import java.awt.Component;

/**
 * TimeDialog Plugin.
 */
public interface TimeDialogPlugin {
    public TimeDialog createTimeDialog(Component owner);
}
