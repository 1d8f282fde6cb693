/*
 * Base ProcessorUnit that keeps a name, a description, an enabled flag and source and destination
 * Joint links. Activation calls are forwarded to the linked Joint with this unit as the argument,
 * and do nothing while the link is unset. Subclasses define the input and output types and how
 * data moves through setInputObject and getOutputObject.
 */
package com.lanlaren.apputil.generic;

public abstract class AbstractProcessor implements ProcessorUnit {

    String name;
    String description;
    boolean unitEnabled = true;
    Joint source,destination;

    /**
     * Default name is the simple class name, so a.b.Sorter becomes Sorter; a class in the default
     * package keeps its whole name.
     */
    protected AbstractProcessor() {
        name = getClass().getName();
        // Strip the package name.
        int pos;
        if ((pos = name.lastIndexOf(".")) != -1) {
            name = name.substring(pos + 1);
        }
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public abstract Class getInputType();

    public abstract Class getOutputType();

    public abstract void setInputObject(DataFlow dataFlow);

    public abstract DataFlow getOutputObject();

    /**
     * Each reported exception is rethrown unchecked, wrapped in a DataFlowException.
     */
    public void reportException(Exception e) {
        throw new DataFlowException(e);
    }

    public void activateSource() {
        if (source != null) {
            source.activateSource(this);
        }
    }

    public void activateDestination() {
        if (destination != null) {
            destination.activateDestination(this);
        }
    }

    public void notifyStructureChange() {

    }

    public boolean isUnitEnabled() {
        return unitEnabled;
    }

    public void setUnitEnabled(boolean flag) {
        unitEnabled = flag;
    }

    public Joint getSource() {
        return source;
    }

    public void setSource(Joint source) {
        this.source = source;
    }

    public Joint getDestination() {
        return destination;
    }

    public void setDestination(Joint destination) {
        this.destination = destination;
    }

    /**
     * Reports the class, such as class a.b.Sorter, not the name field.
     */
    public String toString() {
        return this.getClass().toString();
    }
}
