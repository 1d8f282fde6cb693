/*
 * Stacks two channel views vertically, one per GridLayout row, and each view shows its own slice
 * of the same plot model.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle2x;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.pleasure.app.trendgraph.cstyle.CTrendView;

import java.awt.GridLayout;
import java.awt.dnd.DragGestureListener;

import javax.swing.JPanel;

public class Panel_2x extends JPanel {
    
    CTrendView[] view = new CTrendView[2];
    
    public Panel_2x() {
        super(new GridLayout(2,1));
        initGUI();
    }
    
    public void makeDragEnabled(DragGestureListener dragDropHandler) {
        view[0].makeDragEnabled(dragDropHandler);
        view[1].makeDragEnabled(dragDropHandler);
    }
    
    void initGUI() {
        add(view[0] = new CTrendView());
        add(view[1] = new CTrendView());
        // Splits 16 channels evenly: max * 1/2 evaluates as (16 * 1) / 2 = 8 channels per view,
        // and the offsets are 0 and 8, so the top view starts at offset 0 and the bottom view at
        // 8.
        int max = 16;
        view[0].setChannelCount ( max * 1/2 );
        view[1].setChannelCount ( max * 1/2 );
        view[0].setChannelOffset( max * 0/2 );
        view[1].setChannelOffset( max * 1/2 );
    }
    
    
    public void setModel(PlotModel model) {
        view[0].setModel(model);
        view[1].setModel(model);
    }
}
