/*
 * Contract for a data-flow unit that produces output and is linked to one destination joint.
 */
package com.lanlaren.apputil.generic;

public interface SourceUnit extends FunctionUnit {
    public Class getOutputType();
    public DataFlow getOutputObject();
    public void setDestination(Joint j);
    public Joint getDestination();
    public void activateSource();
}
