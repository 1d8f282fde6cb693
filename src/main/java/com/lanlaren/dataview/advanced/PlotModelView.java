/*
 * Draws a PlotModel through renderers and shares the model with drag, select and viewing helpers,
 * repainting on its table changes. While focused it is the current copy-paste unit: copy and cut
 * return the URLRepresentation a drag would, and paste passes a URL to the application.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.URLAccepter;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.CopyPasteUnit;
import com.lanlaren.apputil.selection.SelectableComponent;
import com.lanlaren.apputil.selection.SelectionUtilities;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Point2D;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.renderer.AccessingPositionRenderer;
import com.lanlaren.dataview.renderer.DefaultView;
import com.lanlaren.dataview.renderer.ListedRenderer;
import com.lanlaren.dataview.renderer.Renderer;
import com.lanlaren.dataview.renderer.SimplePlotRenderer;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class PlotModelView extends DefaultView implements CopyPasteUnit,
						TableModelListener, SelectableComponent {

    protected PlotModel model;
    protected SimplePlotRenderer plotRenderer;
    protected AccessingPositionRenderer accessingPositionRenderer;
    protected PlotModelDragSupport dragSupport;
    protected PlotModelSelectSupport selectSupport;
    protected PlotModelViewingSupport viewingSupport;

    protected PlotModel lastModel;
    protected int lastSerialNumber = -1;

/**
 * With this constructor accessingPositionRenderer stays null, which setModel checks before using
 * it.
 */
public PlotModelView(SimplePlotRenderer pr) {

	plotRenderer = pr;
	
	setRenderer(pr);
	createGUI();
}

public PlotModelView(Renderer backgroundRenderer,
	SimplePlotRenderer plotRenderer,
	AccessingPositionRenderer accessingPositionRenderer) {

	this.plotRenderer = plotRenderer;
	this.accessingPositionRenderer = accessingPositionRenderer;

	setRenderer(new ListedRenderer(new Renderer[] {
		backgroundRenderer,
		plotRenderer,
		accessingPositionRenderer}));

	createGUI();
}

void createGUI() {
	dragSupport = new PlotModelDragSupport(this);
	selectSupport = new PlotModelSelectSupport(this);
	viewingSupport = new PlotModelViewingSupport(this);

	// Only dragSupport is installed here; selectSupport builds its gesture recognizer on this
	// component in its own constructor.
	setDragProvider(dragSupport);

	// set as keyboard input accepter
	addFocusListener(new FocusListener() {
		// While focused this view is the registered copy-paste unit, and losing focus unregisters
		// it.
		public void focusGained(FocusEvent e) {
			PlotModelView.this.registerCurrentCopyPasteUnit(
				PlotModelView.this);
		}

		public void focusLost(FocusEvent e) {
			PlotModelView.this.unregisterCurrentCopyPasteUnit(
				PlotModelView.this);
		}
	});

}

// CopyPasteUnit
public void selectAll() {
	D.b("PlotModelView.selectAll()");
	if (model != null)
		model.selectAll();
}

public Object cut() {
	return copy();
}

public Object copy() {
	D.b("PlotModelView.copy()");

	// Passing null is allowed because getDragObject does not read the point; the result is null if
	// the model cannot be cloned or registration fails.
	return dragSupport.getDragObject(null);
}

public boolean paste(Object data) {
	D.b("PlotModelView.paste()");
	if (data instanceof URLRepresentation) {
		Application app = getApplication();
		// The URL is used only when the application is a URLAccepter that accepts it; otherwise
		// paste returns false.
		if (app != null && app instanceof URLAccepter) {
			URLAccepter host = (URLAccepter) app;
			URLRepresentation targ = (URLRepresentation) data;
			if (host.isAcceptable(targ)) {
				host.setURLRepresentation(targ);
				return true;
			}
		}
	}

	return false;
}

public void setChannelCount(int n) {
	plotRenderer.setChannelCount(n);
}

public void setChannelOffset(int n) {
	plotRenderer.setChannelOffset(n);
}

public void setModel(PlotModel model) {
	// The old model's listener is removed before any part is switched, so a replaced model no
	// longer triggers repaints here.
	if (this.model != null)
		cleanUp();

	// set models
	plotRenderer.setModel(model);
	if (accessingPositionRenderer != null)
		accessingPositionRenderer.setModel(model);
	dragSupport.setModel(model);
	selectSupport.setModel(model);
	viewingSupport.setModel(model);

	if (model != null)
		model.addTableModelListener(this);

	// Assigned last so cleanUp during the next call still sees the old model; a null model leaves
	// the view with no listener.
	this.model = model;
}

public void cleanUp() {
	model.removeTableModelListener(this);
}

public void tableChanged(TableModelEvent e) {
	repaint();
}

// SelectableComponent
public boolean isSelectedAt(Point p) {
	PlotModel m = model;
	if (m == null)
		return false;

	Rect2D vp = m.getViewport();
	// Hit tests use the viewport's reversed ranges to clip the component area, then take p in unit
	// coordinates for SelectionUtilities.
	AlphaRange rx = vp.getRangeX().getReverse(); // view -> value
	AlphaRange ry = vp.getRangeY().getReverse();
	Rect2D unitClip = (new Rect2D(getSize())).getClip(rx, ry);

	Point2D unitQ = unitClip.unitCoordOf(p); // view -> unit

	return SelectionUtilities.inSelectedArea(unitQ.x, unitQ.y, m);
}

public void paint(Graphics g) {
	super.paint(g); // paint renerers

	//paint Selection---------------------------------------
	selectSupport.getSelectRenderer().paint(g);
}
}
