package com.lanlaren.apputil.generic;

/**
 *   This interface represents a unit which accepts input.
 *
 */
public
interface DestinationUnit extends FunctionUnit
{
    /**
     *  returns the input type which is accepted by the unit.
     */
    public Class getInputType();
    /**
     *  sets the input data flow
     */
    public void setInputObject(DataFlow dataFlow);
    /**
     *  specifies the source object
     *  source is a joint object, the joint that supplies
     *  object to the destination unit.
     */
    public void setSource(Joint source);
    /**
     * Returns the joint that feeds this unit, as set through setSource.
     */
    public Joint getSource();
    /**
     * Called to start this unit receiving input.
     */
    public void activateDestination();
}
