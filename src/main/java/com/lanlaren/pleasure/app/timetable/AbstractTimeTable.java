/*
 * Base for time-table views that take a PlotModel out of a data flow and hold it in an MVCManager
 * created during construction, so subclasses get model storage and event forwarding and supply
 * only updateView. Data arrives through setInputObject, which casts the flow's data to PlotModel
 * and passes it to setModel. Model events reach modelUpdated and go on to the manager. getBaseTime
 * turns the model's accessing position into a Time through the model's time range.
 */
package com.lanlaren.pleasure.app.timetable;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.mvc.MVCControl;
import com.lanlaren.apputil.mvc.MVCManager;
import com.lanlaren.apputil.mvc.MVCView;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

import java.awt.Component;
import java.awt.LayoutManager;

public abstract class AbstractTimeTable extends AbstractVisualComponent implements MVCView, DestinationUnit{

    /**
     * Created in initGUI, which both constructors call, so it is non-null once construction
     * finishes; every model accessor goes through it.
     */
    MVCManager mvc;

    public AbstractTimeTable(){
        super();
        initGUI();
    }
    public AbstractTimeTable(LayoutManager mgr){
        super(mgr);
        initGUI();
    }
    
    public Component getVisualComponent(){
        return this;
    }

    public void pageActivated(){
    }

    public void pageDeactivated(){
    }
    /**
    init gui while instanciating.
    */
    protected void initGUI(){
        mvc = new MVCManager(this);
    }

    public PlotModel getModel(){
        return (PlotModel)mvc.getModel();
    }
    public void setModel(PlotModel model){
        mvc.setModel(model);
    }

    public void modelUpdated(ModelEvent me){
        mvc.modelUpdated(me);
    }

    public void setControl(MVCControl control){}


    public void setInputObject(DataFlow obj){
        PlotModel model = (PlotModel)obj.getData();
        setModel(model);
    }
    static Class plotModelClass;
    /**
     * Looked up by name once and cached in the static field; later calls reuse the cached class.
     */
    public Class getInputType(){
        return plotModelClass==null?(plotModelClass=classForName("com.lanlaren.dataview.PlotModel")):plotModelClass;
    }

    /**
     * Returns null when there is no model or no indexing; otherwise the indexing is cast to
     * TimeIndexing and the accessing position is mapped to a time value through its range.
     */
    protected Time getBaseTime(){
        PlotModel model = getModel();
        if(model==null) return null;
        Indexing indexing = model.getIndexing();
        if(indexing==null) return null;
        TimeRange timeRange = ((TimeIndexing)indexing).getTimeRange();
        long v = timeRange.getTimeAt(model.getValueAccessingPosition());
        return new Time(v);
    }

    public abstract void updateView();

    /**
     * Turns a missing class into the unchecked NoClassDefFoundError, so callers need no throws
     * clause.
     */
    static Class classForName(String name){
        try{
            return Class.forName(name);
        }
        catch(ClassNotFoundException ce){
            throw new NoClassDefFoundError(ce.getMessage());
        }
    }
}
