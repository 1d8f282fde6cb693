/*
 * Resizes a plot model's viewport whenever the decorator's range button bar fires an action.
 * setTarget registers this object as the bar's listener, and each action sets the viewport width
 * to the bar's current scale around a chosen centre, then writes the viewport back. setModel must
 * be called before the first action, because actionPerformed reads the model directly.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Links the range button bar of a PViewportDecorator to a PlotModel.
 */
public class PViewportControl implements ActionListener {

    PViewportDecorator target;
    PlotModel dataModel;

    public PViewportControl(PViewportDecorator target) {
        setTarget(target);
    }

    public void setModel(PlotModel model) {
        dataModel = model;
    }

    public void setTarget(PViewportDecorator target) {
        this.target = target;
        target.topPanel.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        double range = target.topPanel.getCurrentScale();
        Rect2D viewport = dataModel.getViewport();
        if (viewport.width == range) {
            return;
        }
        // keep the viewport centred on the accessed value, or on its old centre
        double x;
        if (dataModel.isValueAccessingAvailable()) {
            x = dataModel.getValueAccessingPosition();
        } else {
            x = viewport.x + viewport.width / 2;
        }
        viewport.width = range;
        // Example: with x 100, width 40 and no accessed value, the centre is 120, so a range of 10
        // sets x to 115.
        viewport.x = x - range / 2;
        dataModel.setViewport(viewport);
    }
}
