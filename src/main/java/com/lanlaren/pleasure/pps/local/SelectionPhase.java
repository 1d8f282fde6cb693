/*
 * Builds the first-stage item list by walking every channel of a database, keeping those the
 * selector accepts, and wrapping each kept channel's trend data in a new DataFragment. A null
 * selector keeps all channels, giving one fragment per channel in the database's order.
 */
package com.lanlaren.pleasure.pps.local;

import com.lanlaren.apputil.D;
import com.lanlaren.dataview.dataset.Channel;
import com.lanlaren.dataview.dataset.DataFragment;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.Selector;
import com.lanlaren.dataview.dataset.TrendData;

public class SelectionPhase
{
    static public ItemList execute(Database db, Selector selector)
    {
        Channel[] channels;
        TrendData tData;

        D.b("SelectionPhase.execute(): entered.");

        ItemList resultList = new ItemList();

        channels = db.getChannels();
        for (Channel c : channels)
        {
            // E.g. 5 channels with a selector accepting 2 of them yield a list of 2 fragments.
            if (selector != null)
            {
                if (!selector.accept(c))
                    continue;
            }
            tData = c.getTrendData();
            DataFragment df = new DataFragment(tData);
            resultList.addItem(df);
        }

        D.b("SelectionPhase: done.");

        return resultList;
    }
}
