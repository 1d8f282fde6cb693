/*
 * Slicer that clips each input fragment to one fixed time range. It adds the clipped fragment to
 * the list only when the two ranges overlap.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.time.TimeRange;

public class DefaultSlicer implements Slicer
{
    TimeRange timeRange;
    /**
     * timeRange is actually used to clip input DataFragments
     */
    public DefaultSlicer(TimeRange timeRange)
    {
        this.timeRange = timeRange;
    }

    /**
     * Returns how many fragments were added, 1 or 0. A zero-width clipper means no overlap and
     * leaves the list untouched.
     */
    public int slice(ItemList ig, DataFragment dfx)
    {
        AlphaRange r = dfx.getTimeRange().getClipperFor(timeRange);
        if (r.width > 0.0) {
            DataFragment dfy = dfx.getClip(r);
            ig.addItem(dfy);
            return 1;
        }
        return 0;
    }

}
