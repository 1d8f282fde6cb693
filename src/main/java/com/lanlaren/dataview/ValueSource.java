package com.lanlaren.dataview;

/**
 * ValueSourceEvent source for ValueSourceEvent. This interface provides access
 * to a source of values.
 * <p>
 */
public interface ValueSource
{
    /**
     * Describes a named source of values read by index.
     */
    public String getURL();
    public String getName();
    public String getDescription();

    public int getValueCount();
    public Object getValueAt(int idx);
}
