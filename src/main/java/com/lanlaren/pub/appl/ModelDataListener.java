package com.lanlaren.pub.appl;

import java.util.EventListener;

/**
 * Hears that a ModelData has been loaded, cleared or changed.
 */
public interface ModelDataListener extends EventListener {
    public void modelDataUpdated(ModelDataEvent e);
}
