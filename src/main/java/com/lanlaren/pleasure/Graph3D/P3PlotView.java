/*
 * Draws a plot model on a black background by stacking a scale background renderer and a scatter
 * renderer. The view registers itself with the model it receives, so every table change triggers a
 * repaint.
 */
package com.lanlaren.pleasure.Graph3D;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.renderer.AbstractPlotRenderer;
import com.lanlaren.dataview.renderer.DefaultView;
import com.lanlaren.dataview.renderer.ListedRenderer;
import com.lanlaren.dataview.renderer.Renderer;
import com.lanlaren.pleasure.app.trendgraph.pstyle.PBackgroundScaleRenderer;

import java.awt.Color;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class P3PlotView extends DefaultView implements TableModelListener {

    //------------------------------------------ captive
    AbstractPlotRenderer plotRenderer;

    public P3PlotView() {
	// The plot renderer is captured inside the array initializer, so setModel can reach it
	// directly.
	setRenderer(new ListedRenderer(new Renderer[] {
	    new PBackgroundScaleRenderer(),
	    plotRenderer = new MyPlotRenderer(), }));
	setBackground(Color.black);
    }

    //------------------------------------------ Composite Interface
    public void setModel(PlotModel m) {
	plotRenderer.setModel(m);
	// Each call adds this view as a listener on the new model, and the listener is not removed
	// from earlier models.
	m.addTableModelListener(this);
    }

    //------------------------------------------ TableModelLsnr
    public void tableChanged(TableModelEvent e) {
	// ---- The model has been updated; redraw.
	repaint();
    }


}
