/*
 * Base FunctionUnit that holds a description and an enabled flag which starts true; subclasses
 * supply getName, and structure-change notices are ignored.
 */
package com.lanlaren.apputil.generic;

public abstract class AbstractFunctionUnit implements FunctionUnit {

    String description;
    boolean unitEnabled = true;

    public String getDescription() {
        return description;
    }

    public boolean isUnitEnabled() {
        return unitEnabled;

    }

    public void setUnitEnabled(boolean flag) {
        unitEnabled = flag;
    }

    public abstract String getName();

    public void notifyStructureChange() {

    }
}
