/*
 * Passes each DataFragment of a list to the slicer, which appends any number of pieces to one
 * shared result list; a null slicer returns the input list object itself.
 */
package com.lanlaren.pleasure.pps.local;

import com.lanlaren.apputil.D;
import com.lanlaren.dataview.dataset.DataFragment;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.Slicer;

public class SlicingPhase
{
    static public ItemList execute(ItemList itemList, Slicer slicer)
    {
        if (slicer == null)
            return itemList;
        ItemList resultList = new ItemList();
        int itemCount = itemList.getItemCount();

        for (int i = 0; i < itemCount; i++)
        {
            Dataset ds = itemList.getItemAt(i);
            // Items that are not DataFragment are not sliced; they are left out of the result and
            // D.bug() is called.
            if (ds instanceof DataFragment)
                slicer.slice(resultList, (DataFragment)ds);
            else
                D.bug();
        }
        return resultList;
    }
}
