/*
 * Top bar holding a zoom box and a DispFuncBox, both tied to one MdataVisualizer.
 */
package agc.prepost.odm;

import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Insets;

import std.awt.FrameBox;
import std.awt.ZoomBox;

public class ToolBar extends FrameBox{
    protected ZoomBox zoomBox;
    protected MdataVisualizer mdataVisualizer;

    ToolBar(MdataVisualizer mdataVisualizer){
        super(2, false);
        innerMargin = new Insets(0,0,0,0);
	this.mdataVisualizer = mdataVisualizer;
        zoomBox = new ZoomBox();
        setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        this.add(zoomBox);
        this.add(new DispFuncBox(mdataVisualizer));
        setBackground(Color.gray);
    }
    
    /**
     * Routes the zoom box's buttons: reset restores the default view, in halves modeldim and out
     * doubles it. Other events return false so that they pass on to the parent.
     */
    public boolean action(Event event, Object arg){
        if(event.target == zoomBox.reset){
            mdataVisualizer.viewReset();
            return true;
        }else if(event.target == zoomBox.in){
            mdataVisualizer.zoomUp();
            return true;
        }else if(event.target == zoomBox.out){
            mdataVisualizer.zoomDown();
            return true;
        }
        return false;
    }
}
