/*
 * Trend graph component that nests three layers: the plot view inside the scale frame, inside the
 * viewport decorator, which is the only child added here. A data flow carrying a PlotModel arrives
 * through setInputObject and is spread to all three layers. setEnabled and cleanUp are forwarded
 * to all three, while drag support is added only to the plot view and the scale frame.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.apputil.datatransfer.DragEnabler;
import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.CleanUpSupport;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.dataview.PlotModel;

import java.awt.BorderLayout;
import java.awt.dnd.DragGestureListener;

public class PTrendView extends AbstractVisualComponent implements DestinationUnit , CleanUpSupport {
    
    PlotModel dataModel;
    
    PPlotView pplotView;
    PViewportDecorator pviewportFraming;
    PScaleFraming pscaleFraming;
    
    
    public PTrendView() {
        super(new BorderLayout());
        initGUI();
    }
    
    public void makeDragEnabled (DragGestureListener listener) {
        DragEnabler enabler = new DragEnabler(listener);
        enabler.makeDragEnabled(pplotView);
        enabler.makeDragEnabled(pscaleFraming);
    }
    
    public void setEnabled (boolean flag) {
        super.setEnabled(flag);
        pplotView.setEnabled(flag);
        pscaleFraming.setEnabled(flag);
        pviewportFraming.setEnabled(flag);
    }        
    
    private void initGUI() {
        
        pviewportFraming = new PViewportDecorator();
        pscaleFraming = new PScaleFraming();
        pplotView = new PPlotView();
        
        pviewportFraming.setContent(pscaleFraming);
        pscaleFraming.setContent(pplotView);        
        add(pviewportFraming);
    }    
    
    static Class plotModelClass;
    
    public Class getInputType() {
        // Resolves the PlotModel class on the first call and returns the cached Class afterwards.
        return plotModelClass == null ? (plotModelClass = classForName("com.lanlaren.dataview.PlotModel")) : plotModelClass;
    }
    
    public void setInputObject (DataFlow df) {
        // The plot view takes the model itself, while the two frames receive the whole data flow.
        // The cast throws ClassCastException if the flow holds anything other than a PlotModel.
        dataModel = (PlotModel)df.getData();
        pplotView.setModel(dataModel);
        pviewportFraming.setInputObject(df);
        pscaleFraming.setInputObject(df);
        repaint();
    }
    
    public void cleanUp() {
        pplotView.cleanUp();
        pviewportFraming.cleanUp();
        pscaleFraming.cleanUp();
    }
    
    public PlotModel getModel () {
        return dataModel;
    }
    
    static Class classForName (String classString) {
        try {
            return Class.forName(classString); 
        } catch ( ClassNotFoundException e ) {
            // A missing class is rethrown as an unchecked error, since getInputType declares no
            // exceptions.
            throw new NoClassDefFoundError( e.getMessage());
        }
    }
}
