/*
 * Fixed-size holder of untyped elements for subclasses to build on; an index outside the size
 * throws ArrayIndexOutOfBoundsException.
 */
package com.lanlaren.apputil.generic.datamodel;

public abstract class ObjectArray {

    Object dataElement[];

    protected ObjectArray (int nitems) {
        dataElement = new Object[nitems];
    }

    public Object getValueAt (int i) {
        return dataElement[i];
    }

    public void setValueAt (Object obj, int i) {
        dataElement[i] = obj;
    }

}
