/*
 * Frames a plot component with a range button bar above it and a range scroll bar below it. Both
 * bars, and a PViewportControl that links the button bar to the model, are kept pointed at the
 * same plot model. setInputObject swaps the model and moves this object's table listener from the
 * old model to the new one. Every table change then refreshes both bars.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.apputil.generic.CleanUpSupport;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.ViewportDecorator;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class PViewportDecorator extends ViewportDecorator
        implements TableModelListener, CleanUpSupport {
    
    PRangeButtonBar topPanel;
    PRangeScrollBar scrollBar;
    PlotModel model;
    PViewportControl control;
    
    public PViewportDecorator() {
        super( new BorderLayout() );
        initGUI();
    }
    
    private void initGUI() {
        topPanel = new PRangeButtonBar();
        scrollBar = new PRangeScrollBar ();
        
        add(topPanel ,BorderLayout.NORTH);
        add(scrollBar,BorderLayout.SOUTH);
        
        control = new PViewportControl(this);
    }
    
    public void setInputObject(DataFlow flow) {
        if (model != null) {
            // Unhooks the table listener from the previous model so that its changes stop
            // refreshing these bars.
            cleanUp();
        }
        super.setInputObject(flow);
        PlotModel data = (PlotModel)flow.getData();         
        
        scrollBar.setModel(data);
        topPanel.setModel(data);
        
        control.setModel(data);
        
        if (data != null) {
            data.addTableModelListener(this);
        } 
        model = data;
    }
    
    public void cleanUp() {
        model.removeTableModelListener(this);
    }
    
    public void setContent(Component content) {
        // Clears all children, so the two bars must be added again around the new centre content.
        removeAll();
        add(topPanel ,BorderLayout.NORTH);
        add(scrollBar,BorderLayout.SOUTH);
        add(content);
    }
    
    
    public void tableChanged(TableModelEvent e) {
        scrollBar.updateView();
        topPanel.updateView();
    }
  
}
