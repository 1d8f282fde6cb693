/*
 * Runs the evaluator over every item of a list and flattens the items of each evaluation result
 * into one new list. When isCaribrationDataAvailable() is false, every item first goes through
 * evaluate() once with setCaribrationMode(true) and those results are dropped, then all items are
 * evaluated again for real. Items must be DataFragment instances, since each is cast before
 * evaluation.
 */
package com.lanlaren.pleasure.pps.local;

import com.lanlaren.apputil.D;
import com.lanlaren.dataview.dataset.DataFragment;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.EvaluationData;
import com.lanlaren.dataview.dataset.Evaluator;
import com.lanlaren.dataview.dataset.ItemList;

import java.awt.event.ActionListener;

public class EvaluationPhase
{
    static public ItemList execute(ItemList itemList, Evaluator evaluator,
                                   ActionListener updateAction)
    {
        // No evaluator means no evaluation at all: the same list object is returned, not a new
        // one.
        if (evaluator == null)
            return itemList;

        evaluator.setUpdateAction(updateAction);
        ItemList resultList = new ItemList();
        int itemCount = itemList.getItemCount();

        // The caribration pass runs only when the evaluator has no data yet, and the mode is
        // switched off before the real pass; an exception in this loop leaves the mode on.
        if (!evaluator.isCaribrationDataAvailable())
        {
            D.b(".EvaluationPhase...........................");
            D.b("........Now, caribration started...........");
            D.b("...........................................");
            evaluator.setCaribrationMode(true);
            for (int i = 0; i < itemCount; i++)
            {
                Dataset ds = itemList.getItemAt(i);
                evaluator.evaluate((DataFragment)ds);
            }
            evaluator.setCaribrationMode(false);
            D.b(".EvaluationPhase...........................");
            D.b("........Now, caribration done!  ...........");
            D.b("...........................................");
        }

        // Each input item may yield zero or more result items; e.g. 3 fragments yielding 2, 0 and
        // 1 items give a result list of 3 items in that order.
        for (int i = 0; i < itemCount; i++)
        {
            Dataset ds = itemList.getItemAt(i);
            EvaluationData rs = evaluator.evaluate((DataFragment)ds);
            ItemList rsItemList = rs.getItemList();
            int rsItemCount = rsItemList.getItemCount();
            for (int j = 0; j < rsItemCount; j++)
            {
                resultList.addItem(rsItemList.getItemAt(j));
            }
        }

        return resultList;
    }
}
