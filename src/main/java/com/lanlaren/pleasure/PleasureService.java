package com.lanlaren.pleasure;

// Declares method to set data object into the subcomponents
public interface PleasureService {
    /**
     * Each subcomponent receives the shared value data object through this call.
     */
    public void setValueData(ValueData vd);
}
