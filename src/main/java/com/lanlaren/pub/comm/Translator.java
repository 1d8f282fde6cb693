/*
 * Subclasses implement translate to read source and build genericData; getGenericData returns null
 * until a subclass assigns it.
 */
package com.lanlaren.pub.comm;

public abstract class Translator
{
    protected Object source;
    protected GenericData genericData;

    public Translator() {
    }

    public void setSource(Object obj) {
        source = obj;
    }

    public GenericData getGenericData() {
        return genericData;
    }

    public abstract void translate();

}
