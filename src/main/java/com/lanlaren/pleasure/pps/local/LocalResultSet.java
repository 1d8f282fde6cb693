/*
 * Wraps an ItemList as a ResultSet and hands back the same list object it was given;
 * LocalSearchSession stores its final stage output in one.
 */
package com.lanlaren.pleasure.pps.local;

import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.ResultSet;

public class LocalResultSet
implements ResultSet
{
    ItemList itemList;

    public LocalResultSet(ItemList itemList)
    {
        this.itemList = itemList;
    }

    public ItemList getItemList()
    {
        return itemList;
    }
}
