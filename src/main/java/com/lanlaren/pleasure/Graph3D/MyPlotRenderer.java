/*
 * Draws every column of a plot model as a scatter of small squares inside a margin-inset
 * rectangle. X and Y values are multiplied by the inner width and height, so values in 0..1 span
 * the plot area. Two float buffers are kept between paint calls and shared by all columns, and
 * they are reallocated only when a column needs more points.
 */
package com.lanlaren.pleasure.Graph3D;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.renderer.AbstractPlotRenderer;
import com.lanlaren.dataview.renderer.DefaultView;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;

public class MyPlotRenderer extends AbstractPlotRenderer {

    int xmargin = 5;
    int ymargin = 5;

    public void paint(Graphics g, Rectangle r) {

	PlotModel model = getModel();
	if (model == null) return;

	// With r = (0,0,500,300) and 5-pixel margins, plen=490, qlen=290, p=5 and q=5. A point
	// (0.5,0.5) then lands at (249,149).
	int       plen = r.width - 2*xmargin;
	int       qlen = r.height - 2*ymargin;
	int       p = r.x + xmargin;
	int       q = r.y + ymargin;
	int       qoff = 0;
	int       n = model.getColumnCount();

	for (int i = 0; i < n; i++) {

	    int count = model.getColumnPlotCount(i);
	    if (count > 0) {
		// Buffers only grow, rounded up to a multiple of 256. For example, count 300 allocates 512
		// floats.
		if (xbuf == null || xbuf.length < count) {
		    xbuf = new float[(count+255)/256*256];
		    ybuf = new float[(count+255)/256*256];
		}
		g.setColor(model.getColumnColor(i));
		model.fillXValuesInto(xbuf, 0, count, i);
		model.fillYValuesInto(ybuf, 0, count, i);
		for (int j = 0; j < count; j++) {
		    // Y is flipped so that larger values draw higher. The -1 offsets centre each 2x2
		    // square on the point.
		    g.fillRect(Math.round(xbuf[j]*plen)+p-1,
			       qoff+qlen-Math.round(ybuf[j]*qlen)+q-1,
			       2, 2);
		}
	    }
	}
    }

    float[] xbuf;
    float[] ybuf;

    //------------------------------------------ test
    static public void main(String[] args) {
	Frame f = new Frame();
	AbstractPlotRenderer r = new MyPlotRenderer();
	Component  v = new DefaultView(r);
	f.add(v); f.setSize(500, 300);
	f.setVisible(true);
	PlotModel model = new TestPlotModel();
	r.setModel(model);
	v.repaint();
    }

}
