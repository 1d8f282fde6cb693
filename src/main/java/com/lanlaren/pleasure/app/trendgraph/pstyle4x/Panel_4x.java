/*
 * Lays out four channel views in a 2 by 2 grid, each given the same plot model and drag handler
 * but its own quarter of the channel range.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle4x;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.pleasure.app.trendgraph.cstyle.CTrendView;

import java.awt.GridLayout;
import java.awt.dnd.DragGestureListener;

import javax.swing.JPanel;

public class Panel_4x extends JPanel {

    CTrendView[] view = new CTrendView[4];

    public Panel_4x() {
        super(new GridLayout(2, 2));
        initGUI();
    }

    public void makeDragEnabled(DragGestureListener dragDropHandler) {
        view[0].makeDragEnabled(dragDropHandler);
        view[1].makeDragEnabled(dragDropHandler);
        view[2].makeDragEnabled(dragDropHandler);
        view[3].makeDragEnabled(dragDropHandler);
    }

    void initGUI() {
        add(view[0] = new CTrendView());
        add(view[1] = new CTrendView());
        add(view[2] = new CTrendView());
        add(view[3] = new CTrendView());
        // Multiplication runs before division, so max * 1 / 4 is 16 / 4 = 4 channels per view, and
        // the offsets max * k / 4 come out as 0, 4, 8 and 12. With max 18 the counts stay at 4,
        // but the offsets become 0, 4, 9 and 13.
        int max = 16;
        view[0].setChannelCount(max * 1 / 4);
        view[1].setChannelCount(max * 1 / 4);
        view[2].setChannelCount(max * 1 / 4);
        view[3].setChannelCount(max * 1 / 4);
        view[0].setChannelOffset(max * 0 / 4);
        view[1].setChannelOffset(max * 1 / 4);
        view[2].setChannelOffset(max * 2 / 4);
        view[3].setChannelOffset(max * 3 / 4);
    }

    public void setModel(PlotModel model) {
        view[0].setModel(model);
        view[1].setModel(model);
        view[2].setModel(model);
        view[3].setModel(model);
    }
}
