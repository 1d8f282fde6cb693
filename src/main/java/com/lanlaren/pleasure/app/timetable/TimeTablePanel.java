/*
 * Hosts a UnitSwitchPanel and relays the incoming PlotModel flow to every time-table view
 * registered as a plugin. Two joints form the chain. The first runs from this panel to the switch
 * panel, and the second from the switch panel to each view that the plugins in the
 * TimeTableViewModule group create. setInputObject stores the flow and activates the destination
 * side, and getOutputObject hands on the same flow object.
 */
package com.lanlaren.pleasure.app.timetable;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.Joint;
import com.lanlaren.apputil.generic.SourceUnit;
import com.lanlaren.apputil.generic.units.UnitSwitchPanel;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;

import java.awt.BorderLayout;

public class TimeTablePanel extends AbstractVisualComponent implements DestinationUnit,SourceUnit{

    UnitSwitchPanel switchPanel;

    public TimeTablePanel(){
        super(new BorderLayout(5,5));
        initGUI();
    }

	private void initGUI(){
        add(switchPanel=new UnitSwitchPanel(),BorderLayout.CENTER);
        setupPages();
    }

    /**
     * The switch panel is told of the structure change only after every plugin view has been
     * joined; with no registered plugins the loop adds nothing.
     */
    void setupPages(){
        Joint joint = new Joint();
        joint.addSourceUnit(this);
        joint.addDestinationUnit(switchPanel);
        Joint j = new Joint();
        j.addSourceUnit(switchPanel);
        PluginGroup pg = PluginManager.getPluginGroup(TimeTableViewModule.PLUGIN_NAME);
        int size=pg.size();
        for(int i=0;i<size;++i){
            TimeTableViewModule plugin = (TimeTableViewModule)pg.getPluginAt(i);
            TimeTableView c = plugin.createTimeTableView();
            j.addDestinationUnit(c);
        }
        switchPanel.notifyStructureChange();
    }
    static Class plotModelClass;

    public Class getInputType(){
        return plotModelClass==null?(plotModelClass=classForName("com.lanlaren.dataview.PlotModel")):plotModelClass;
    }
    DataFlow dataObject;

    /**
     * Stored first; getOutputObject returns this same object to the downstream joint.
     */
    public void setInputObject(DataFlow obj){
        this.dataObject=obj;
        activateDestination();
    }
    public Class getOutputType(){
        return plotModelClass==null?(plotModelClass=classForName("com.lanlaren.dataview.PlotModel")):plotModelClass;
    }
    public DataFlow getOutputObject(){
        return dataObject;
    }

    static Class classForName(String name){
        try{
            return Class.forName(name);
        }
        catch(ClassNotFoundException ce){
            throw new NoClassDefFoundError(ce.getMessage());
        }
    }
}
