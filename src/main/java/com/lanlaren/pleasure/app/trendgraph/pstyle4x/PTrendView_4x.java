/*
 * Shows one plot model as four channel views in a 2 by 2 grid, framed by the range bars of a
 * PViewportDecorator. The decorator wraps the four-view panel as its content. setInputObject gives
 * the panel and the decorator the same model. setEnabled reaches both, while drag setup reaches
 * only the panel.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle4x;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.pleasure.app.trendgraph.pstyle.PViewportDecorator;

import java.awt.BorderLayout;
import java.awt.dnd.DragGestureListener;

public class PTrendView_4x extends AbstractVisualComponent
        implements DestinationUnit {

    PlotModel dataModel;
    PViewportDecorator viewportFraming;
    Panel_4x plotView;

    public PTrendView_4x() {
        super(new BorderLayout());
        initGUI();
    }

    public void makeDragEnabled(DragGestureListener dragDropHandler) {
        plotView.makeDragEnabled(dragDropHandler);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        plotView.setEnabled(enabled);
        viewportFraming.setEnabled(enabled);
    }

    private void initGUI() {
        viewportFraming = new PViewportDecorator();
        plotView = new Panel_4x();

        viewportFraming.setContent(plotView);
        add(viewportFraming);
    }
    /**
     * Holds the PlotModel class once the first getInputType call has loaded it by name.
     */
    static Class plotModelClass;

    public Class getInputType() {
        return (plotModelClass == null)
                ? plotModelClass = loadClass("com.lanlaren.dataview.PlotModel")
                : plotModelClass;
    }

    public void setInputObject(DataFlow flow) {
        if (flow.isSuperMessage()) {
            // For a super message the panel views are given null, while the decorator still gets
            // the whole flow.
            this.dataModel = null;
        } else {
            this.dataModel = (PlotModel) flow.getData();
        }
        plotView.setModel(dataModel);
        viewportFraming.setInputObject(flow);
        repaint();
    }

    public PlotModel getModel() {
        return dataModel;
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
