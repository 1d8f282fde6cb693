/*
 * Supplies drag data for a plot view: when a drag starts on the selected area, the view's model is
 * cloned, the clone's viewport is narrowed to the selected x range, and the clone is registered
 * with ResourceManager as a shared one-time resource whose id travels as a URLRepresentation.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.DragProvider;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.datatransfer.SharedOneTimeResource;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.selection.SelectableComponent;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;

import java.awt.Component;
import java.awt.Point;
import java.io.IOException;

public class PlotModelDragSupport implements DragProvider {
	Component viewTarget;
	PlotModel model;

public PlotModelDragSupport(Component target) {
	viewTarget = target;
}

public void setModel(PlotModel model) {
	this.model = model;
}

public boolean isDragEnabledAt(Point p) {
	if (viewTarget instanceof SelectableComponent)
		return ((SelectableComponent) viewTarget).isSelectedAt(p);
	else
		return false;
}

/**
 * p is never read, so callers may pass null, as PlotModelView.copy does.
 */
public Object getDragObject(Point p) {
	AlphaRange selectedRangeX;

	/* obtain data */
	PlotModel p_orig = model;

	// A model that is not a CloneableObject gives null, so no drag data is produced.
	if (!(p_orig instanceof CloneableObject)) {
		D.b("PlotModelDragSupport.getDragObject failed: plot model not a CloneableObject!");
		return null;
	}

	selectedRangeX = AlphaRange.xSelectedRangeOf(p_orig);

	PlotModel p_new = (PlotModel) ((CloneableObject) p_orig).createClone();

	if (selectedRangeX != null) {
		/* adjust clone's viewport to match */
		Rect2D vp = p_new.getViewport();
		// For a selection with alpha 0.2 and width 0.3, the clone shows x from 0.2 to 0.5 with its
		// accessing position at 0.35.
		vp.x = selectedRangeX.alpha;
		vp.width = selectedRangeX.width;
		p_new.setViewport(vp);
		p_new.setValueAccessingPosition(selectedRangeX.alpha + selectedRangeX.width / 2.0);
	}

	/* make the refferenced object as shared one-time resource */
	SharedOneTimeResource res = new SharedOneTimeResource(p_new);

	/* register it */
	String id;
	try {
		id = ResourceManager.register(res);
		return new URLRepresentation(id);

	}
	catch (IOException e) {
		e.printStackTrace();
		return null;
	}
}
}
