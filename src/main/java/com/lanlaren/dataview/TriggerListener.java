/*
 * Callback that receives each TriggerEvent a generator emits.
 */
package com.lanlaren.dataview;

import java.util.EventListener;

/**
 * TriggerEvent のリスナ。
 */
public interface TriggerListener extends EventListener {
    public void triggerGenerated(TriggerEvent event);
}
