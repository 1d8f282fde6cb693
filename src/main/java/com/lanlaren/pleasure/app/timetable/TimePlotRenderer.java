/*
 * Combines a cached plot renderer and an accessing-position renderer in one ListedRenderer and
 * keeps both pointed at the same PlotModel.
 */
package com.lanlaren.pleasure.app.timetable;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.renderer.AccessingPositionRenderer;
import com.lanlaren.dataview.renderer.CachedPlotRenderer;
import com.lanlaren.dataview.renderer.ListedRenderer;
import com.lanlaren.dataview.renderer.Renderer;
import com.lanlaren.dataview.renderer.SimplePlotRenderer;

public class TimePlotRenderer extends ListedRenderer{

    SimplePlotRenderer prender;
    AccessingPositionRenderer arender;

    public TimePlotRenderer(){
        super();
        setRenderer(new Renderer[]{
                        prender=new CachedPlotRenderer(),
                        arender=new AccessingPositionRenderer(),
                    });

    }

    /**
     * Sets the model on both renderers so they draw from one model; getModel reads it back from
     * the plot renderer.
     */
    public void setModel(PlotModel model){
        prender.setModel(model);
        arender.setModel(model);
    }
    public PlotModel getModel(){
        return prender.getModel();
    }
}
