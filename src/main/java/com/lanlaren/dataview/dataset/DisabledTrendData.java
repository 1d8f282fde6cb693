/*
 * Placeholder trend data with no values: it reports zero values, no indexing and the type "Not
 * available". Its copy and resample methods leave the destination array untouched.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.dataview.Indexing;

public class DisabledTrendData extends AbstractTrendData
{
    public DisabledTrendData(Database parent, String name)
    {
        super(parent, name);
        this.name = name;
        this.type = "Not available";
    }

    public Indexing getIndexing()
    {
        return null;
    }

    public int getValueCount()
    {
        return 0;
    }

    public void copyInto(float[] dest, int destOffset, int destCount, int sourceOffset)
    {}

    public void resampleInto(float[] dest, int destOffset, int destCount, int sourceOffset,
      int sourceCount)
    {}
}
