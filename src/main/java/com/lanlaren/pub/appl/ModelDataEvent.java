package com.lanlaren.pub.appl;

import java.util.EventObject;

/**
 * Tells a ModelDataListener which model data has changed.
 */
public class ModelDataEvent extends EventObject {
    public ModelDataEvent(ModelData source) {
        super(source);
    }

    public ModelData getModelData() {
        return (ModelData) getSource();
    }
}
