package com.lanlaren.apputil.generic;

/**
 *  Function unit
 *
 */
public
interface FunctionUnit 
{
    /**
     *  returns the name of the component
     */
    public String getName();
    /**
     *  returns the description of the unit
     */
    public String getDescription();
    /**
     *  checks if this unit is actually working and able to process data
     */
    public boolean isUnitEnabled();
    /**
     *   sets the unit availability
     */
    public void setUnitEnabled(boolean b);
    /**
     *  notify the component manager that the structure of the component
     *  content (model) has been changed.
     */
    public void notifyStructureChange();
}
