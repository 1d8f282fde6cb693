/*
 * Binds the four arrow keys of a plot view, through its input and action maps, to actions that
 * shift or rescale the X range of the model's viewport. Each change reads the viewport, edits it
 * and sets it back; nothing happens until setModel has given a model.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Arrow keys on a plot view: left/right move the viewport, up/down widen or narrow it.
 */
public class PPlotControl {
	
	static final String RIGHT = "RIGHT";
	static final String LEFT = "LEFT";
	static final String UP = "UP";
	static final String DOWN = "DOWN";
	
	JComponent target;
	PlotModel dataModel;
	
	public PPlotControl( JComponent target ) {
		this.target = target;
		bind(KeyEvent.VK_RIGHT, RIGHT, new PPlotRightAction(this));
		bind(KeyEvent.VK_LEFT, LEFT, new PPlotLeftAction(this));
		bind(KeyEvent.VK_UP, UP, new PPlotUpAction(this));
		bind(KeyEvent.VK_DOWN, DOWN, new PPlotDownAction(this));
	}
	
	private void bind(int key, String name, javax.swing.Action action) {
		// The keys go into the component's default input map, which is used only while the
		// component has the focus.
		target.getInputMap().put(KeyStroke.getKeyStroke(key, 0), name);
		target.getActionMap().put(name, action);
	}
	
	public void setModel(PlotModel m) {
		this.dataModel = m;
	}
	
	/****************************************
	*	Command acceptor subroutines
	*****************************************/
	
	void moveX(double xNR) {
		if( dataModel==null ) return;
		Rect2D vp = dataModel.getViewport();
		// The shift is a fraction of the width: with width 10 and xNR -0.002, x drops by 0.02.
		vp.x += vp.width*xNR;
		dataModel.setViewport(vp);
	}
	
	void scaleX(double scale) {
		if( dataModel==null ) return;
		Rect2D vp = dataModel.getViewport();
		double center = vp.x + vp.width/2;
		vp.width *= scale;
		// x is recomputed from the kept center, so the view zooms about its middle: width 4 at x
		// 2, doubled, becomes width 8 at x 0.
		vp.x = center - vp.width/2;
		dataModel.setViewport(vp);
	}
	
	void rightPressed() {
		moveX(-0.002);
	}
	void leftPressed() {
		moveX(0.002);
	}
	void upPressed() {
		scaleX(2.0);
	}
	void downPressed() {
		scaleX(0.5);
	}
}
