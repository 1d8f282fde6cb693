/*
 * Turns finished select gestures on a plot view into viewport or selection changes on its model.
 * The recognizer asks isSelectGestureEnabledAt, which allows gestures only outside the selected
 * area, and then calls selectGestureRecognized, whose effect depends on the view's UI action mode:
 * magnifying mode zooms, otherwise the selection is set, extended or cleared. The mode is reset to
 * default after every gesture.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.UIActionMode;
import com.lanlaren.apputil.selection.SelectGestureEvent;
import com.lanlaren.apputil.selection.SelectGestureListener;
import com.lanlaren.apputil.selection.SelectGestureRecognizer;
import com.lanlaren.apputil.selection.SelectableComponent;
import com.lanlaren.apputil.selection.Selection;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class PlotModelSelectSupport implements SelectGestureListener {
	Component viewTarget;
	PlotModel model;
	SelectGestureRecognizer selectGesture;

public PlotModelSelectSupport(Component target) {
	setViewTarget(target);
	selectGesture = new SelectGestureRecognizer(target, this);
}

public void setViewTarget(Component view) {
	viewTarget = view;
}

public void setModel(PlotModel model) {
	this.model = model;
}

public boolean isSelectGestureEnabledAt(Point p) {
	/* check if this enables selection gesture */
	if (viewTarget instanceof SelectableComponent)
		return !((SelectableComponent) viewTarget).isSelectedAt(p);
	else
		return false;
}

/* select gesture listener for the view */
public void selectGestureRecognized(SelectGestureEvent e) {
	UIActionMode mode = AppUtilities.getUIActionModeOf(viewTarget);

	/* get selectedRegion */
	Rectangle selectRange = e.getSelectionRectangle();

	if (selectRange == null) {
		/* mouse down without drag */
		if (mode.isMagnifyingEnabled()) {
			// When the event reports a disabled region, a click zooms to the current selection's x
			// range and centers the accessing position on it.
			if (e.isDisabledRegion()) {
				/* magnify to the selected range */
				AlphaRange xs = AlphaRange.xSelectedRangeOf(model);
				if (xs != null) {
					Rect2D vp = model.getViewport();
					vp.x = xs.alpha;
					vp.width = xs.width;
					model.setViewport(vp);
					model.setValueAccessingPosition(xs.alpha + xs.width / 2.0);
				}
			}
			else {
				/* reduce magnification around the accessing position */
				Rect2D vp = model.getViewport();
				// Zooms out by two around the accessing position: width 0.25 at position 0.5
				// becomes x 0.25 and width 0.5, so the position stays centered.
				vp.x = model.getValueAccessingPosition() - vp.width;
				vp.width *= 2;
				model.setViewport(vp);
			}
		}
		else {
			/* clear selection */
			if (!e.isShiftDown())
				model.clearSelection();
		}
	}
	else {
		/* dragging finished */
		/* fix range viewport size */
		Dimension size = viewTarget.getSize();
		// The drag rectangle is clipped to the component bounds and taken as an x range, then
		// r0.getClipBy(r1) gives r2, which serves both as the zoomed viewport span and as the
		// selection range.
		AlphaRange r1 =
			AlphaRange.xClipperOf(new Rectangle(0, 0, size.width, size.height), selectRange);

		Rect2D vp = model.getViewport();
		AlphaRange r0 = vp.getRangeX();

		/* fix selection range */
		AlphaRange r2 = r0.getClipBy(r1);

		if (mode.isMagnifyingEnabled()) {
			/* set magnified viewport */
			vp.x = r2.alpha;
			vp.width = r2.width;
			model.setViewport(vp);
			model.setValueAccessingPosition(vp.x + vp.width / 2.0);
		}
		else {
			/* set selection */
			if (e.isShiftDown())
				model.addSelection(new Selection(r2, null));
			else
				model.setSelection(new Selection(r2, null));
		}
	}

	/* return UIActionMode to default */
	AppUtilities.resetUIActionModeOf(viewTarget);
}

public SelectGestureRecognizer getSelectRenderer() {
	return selectGesture;
}
}
