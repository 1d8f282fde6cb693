/*
 * Runs a search over a Database in-process as three chained stages (channel selection, slicing,
 * then evaluation), each configured from the current SearchCondition. startSearching() blocks
 * until all stages finish and stores the outcome, which getResultSet() returns; before the first
 * successful run it returns null. setSearchCondition() and setUpdateAction() must be called before
 * startSearching() to affect that run, and the update listener is passed on to the evaluator.
 */
package com.lanlaren.pleasure.pps.local;

import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.Evaluator;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.ResultSet;
import com.lanlaren.dataview.dataset.SearchCondition;
import com.lanlaren.dataview.dataset.SearchSession;
import com.lanlaren.dataview.dataset.SessionID;
import com.lanlaren.dataview.dataset.SessionState;

import java.awt.event.ActionListener;

public class LocalSearchSession
implements SearchSession
{

    Database        database;

    /**
     * startSearching() calls init() on this condition's evaluator directly, so the condition in
     * use needs a non-null evaluator.
     */
    SearchCondition searchCondition = new SearchCondition();
    ResultSet       resultSet;
    ActionListener  updateAction;

    public LocalSearchSession(Database database)
    {
        this.database = database;
    }

    public SessionID getSessionID()
    {
        return null;
    }

    public void setSearchCondition(SearchCondition sc)
    {
        searchCondition = sc;
    }

    public void startSearching()
    {
        // The condition is read into a local once, so all three stages use the same one even if
        // setSearchCondition() replaces the field during the run.
        SearchCondition sc = searchCondition;
        Evaluator evaluator = sc.getEvaluator();
        evaluator.init();

        ItemList phaseOneResult
            = SelectionPhase.execute(database, sc.getSelector());
        ItemList phaseTwoResult
            = SlicingPhase.execute(phaseOneResult, sc.getSlicer());
        ItemList phaseThreeResult
            = EvaluationPhase.execute(phaseTwoResult, evaluator
                                      , updateAction);

        // resultSet is replaced only after all three stages return; an exception leaves the
        // previous result in place.
        ResultSet rs = new LocalResultSet(phaseThreeResult);
        resultSet = rs;
    }

    /**
     * Only the evaluator is told to abort; selection and slicing have no abort path here.
     */
    public void abortSearching()
    {
        Evaluator evaluator = searchCondition.getEvaluator();
        evaluator.abort();
    }

    public SessionState getCurrentState()
    {
        return null;
    }

    public ResultSet getResultSet()
    {
        return resultSet;
    }

    public void close()
    {
    }

    public void setUpdateAction(ActionListener al)
    {
        updateAction = al;
    }
}
