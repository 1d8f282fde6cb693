/*
 * Base for visual units that wrap another component. The stored DataFlow is returned unchanged as
 * output, so data passes straight through. When the flow structure changes, every child is removed
 * and the joint's first destination unit is handed to setContent, which subclasses implement.
 */
package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.Joint;
import com.lanlaren.apputil.generic.ProcessorUnit;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.Vector;

public abstract class AbstractDecorator extends AbstractVisualComponent
    implements ProcessorUnit {

    DataFlow dataObject;
    
    public AbstractDecorator () {
        super();
    }

    public AbstractDecorator (LayoutManager layout) {
        super(layout);
    }
    
    public void setInputObject (DataFlow dataObject) {
        this.dataObject = dataObject;
    }

    public DataFlow getOutputObject () {
        return dataObject;
    }

    public void notifyStructureChange () {
        removeAll();

        Joint dj = getDestination();
        Vector vector = dj.getDestinationUnits();
        // Needs at least one destination, and it must be a Component; an empty joint throws
        // ArrayIndexOutOfBoundsException.
        setContent ((Component)vector.elementAt(0));
    }

    public abstract void setContent (Component comp);
    public abstract Class getOutputType ();
    public abstract Class getInputType ();

}
