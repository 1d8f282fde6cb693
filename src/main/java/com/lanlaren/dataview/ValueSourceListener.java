package com.lanlaren.dataview;

import java.util.EventListener;

/**
 * EventListener for ValueSourceEvent. Object listening ValueSourceEvent is
 * notified through this listener.
 */
public interface ValueSourceListener extends EventListener {
    /**
     * Called when a ValueSource has new values.
     */
    public void valueSourceUpdated(ValueSourceEvent event);
}
