package com.lanlaren.pleasure.app.timetable.monthly;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.datatransfer.DragEnabler;
import com.lanlaren.apputil.datatransfer.DragProvider;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.datatransfer.SharedOneTimeResource;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.panels.DragDropPanel;
import com.lanlaren.apputil.panels.MonthPanel;
import com.lanlaren.apputil.selection.RangedValue;
import com.lanlaren.apputil.selection.Selection;
import com.lanlaren.apputil.selection.SelectionUtilities;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Point2D;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;
import com.lanlaren.pleasure.app.timetable.TimePlotMoveControl;
import com.lanlaren.pleasure.app.timetable.TimePlotRenderer;
import com.lanlaren.pleasure.app.timetable.TimePlotView;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

import javax.swing.JComponent;

/**
 * Shows one row per day of the month, with a separate plot model clone clipped to that day in each
 * row.
 */
public class MonthGraphPanel extends MonthPanel
	implements TimePlotView {
	static final int NDAYS = 31;
	PlotModel dataModel;

	TimePlotRenderer[] plotRenderers = new TimePlotRenderer[NDAYS];
	/**
	 * A day's entry stays null until that day has been painted, and the drag hit-tests skip null
	 * entries.
	 */
	Rectangle[] drawArea = new Rectangle[NDAYS];	// set after drawHalfList()

	TimePlotMoveControl moveManager;

	public MonthGraphPanel() {
		super();
		initGUI(NDAYS);
	}

	protected void initGUI(int ndays) {
		for(int i = 0; i < ndays; i++)
			plotRenderers[i] = new TimePlotRenderer();

		moveManager = new TimePlotMoveControl(this, "MONTH");

		doDrag();
	}

	protected void drawHalfList(Graphics g, int ox, int oy, int width, int height, int fromDay, int toDay, int xzero, Font dateFont, Font dayFont) {
		super.drawHalfList(g, ox, oy, width, height, fromDay, toDay, xzero, dateFont, dayFont);

		int days = toDay - fromDay + 1;

		// Moves past the date and weekday label columns, so only the remaining width holds the
		// plot.
		int xp = ox + dateSpace + daySpace;
		width = width - dateSpace - daySpace;
		// The rows are fixed at 16 per half list, so both halves of a 31-day month fit with the
		// same row height.
		int nrows = 16;
		Rectangle r1 = new Rectangle(xp, 0, width, height / nrows);

		for(int day1 = 0; day1 < days; day1++) {
			// fromDay is one-based, while the arrays are zero-based.
			int day = fromDay + day1 - 1;
			// y comes from a scaled index rather than an added step, so pixel rounding does not
			// drift.
			r1.y = oy + height * day1 / nrows;
			plotRenderers[day].paint(g, r1);
			if(drawArea[day] == null)
				drawArea[day] = new Rectangle(r1);
			else
				drawArea[day].setBounds(r1);
		}
	}

	//*** DnD

	DragDropPanel dragManager;

	/**
	 * The drag callbacks read drawArea, so nothing can be dragged before the first paint.
	 */
	void doDrag() {
		dragManager = new DragDropPanel();
		dragManager.setDragProvider(new DragProvider() {
			public boolean isDragEnabledAt(Point p) {
				return isSelectedAt(p);
			}
			public Object getDragObject(Point p) {
				return getMyDragObject(p);
			}
		});

		DragEnabler enabler = new DragEnabler(dragManager);
		enabler.makeDragEnabled(this);
	}

	/**	check if on the location p is a selected area
	 	@return true - if the location is inside of selected area
	 			false - otherwise
	 */
	boolean isSelectedAt(Point p) {
		for(int i = 0; i < drawArea.length; i++) {
			if(drawArea[i] == null || !drawArea[i].contains(p))
				continue;

			// A day without a model is skipped, and the search continues.
			PlotModel prev = plotRenderers[i].getModel();
			if(prev == null)
				continue;

			Rect2D viewport = prev.getViewport();

			// default  not interior range
			AlphaRange rangex = viewport.getRangeX().getReverse();
			AlphaRange rangey = viewport.getRangeY().getReverse();

			// get the point in the unit coords
			Point2D unitPoint = new Rect2D(drawArea[i])
				.getClip(rangex, rangey)
				.unitCoordOf(p);

			// check if the point is in the selected area
			if(SelectionUtilities.inSelectedArea(unitPoint.x, unitPoint.y, prev))
				return true;
		}
		return false;
	}

	/** create a drag object for the selection at the location p,
	 	clipped to the selected range
	 */
	Object getMyDragObject(Point p) {
		for(int i = 0; i < drawArea.length; i++) {
			if(drawArea[i] == null || !drawArea[i].contains(p))
				continue;

			PlotModel prev = plotRenderers[i].getModel();
			// A day without a model ends the search, returning null.
			if(prev == null)
				return null;

			Rect2D viewport = prev.getViewport();

			// default  not interior range
			AlphaRange rangex = viewport.getRangeX().getReverse();
			AlphaRange rangey = viewport.getRangeY().getReverse();

			// get the point in the unit coords
			Point2D unitPoint = new Rect2D(drawArea[i])
				.getClip(rangex, rangey)
				.unitCoordOf(p);

			// check if the point is in the selected area
			int index = SelectionUtilities.getSelectionIndexFor(unitPoint.x, unitPoint.y, prev);
			if(index == -1)
				return null;

			Selection selection = prev.getSelectionAt(index);
			// Only a model that can be cloned can be handed out as a drag object.
			if(!(prev instanceof CloneableObject))
				return null;
			RangedValue xObj = selection.getXObject();
			if(!(xObj instanceof AlphaRange))
				return null;
			AlphaRange xRange = (AlphaRange)xObj;

			// clone a data set with specified XY viewport
			PlotModel plotModel = (PlotModel)((CloneableObject)prev).createClone();
			Rect2D view = plotModel.getViewport();
			view.x = xRange.alpha;
			view.width = xRange.width;
			plotModel.setViewport(view);
			// Sets the value position to the middle of the selected range, alpha plus half the
			// width.
			plotModel.setValueAccessingPosition(xRange.alpha + xRange.width/2);

			SharedOneTimeResource registration = new SharedOneTimeResource(plotModel);
			try {
				// On an IOException the error is printed and null is returned.
				String url = ResourceManager.register(registration);
				return new URLRepresentation(url);
			} catch(IOException e) {
				e.printStackTrace();
			}

			return null;
		}
		return null;
	}
	//*** TimePlotView interfaces
	public PlotModel getPlotModel() {
		return dataModel;
	}

	public void modelUpdated(ModelEvent ev) {
		updateView();
	}

	public JComponent getKeyEventComponent() {
		return this;
	}

	public void setPlotModel(PlotModel plotModel) {
		if(this.dataModel != plotModel)
			this.dataModel = plotModel;
		// The view is refreshed even when the same model is set again.
		updateView();
	}

	public void updateView() {
		if(dataModel == null) return;

		// Each day renderer needs its own clone, so a model that cannot be cloned is rejected with
		// an exception.
		if(!(dataModel instanceof CloneableObject))
			throw new IllegalArgumentException("Unsupported type!");

		int yy = getYear();
		int mm = getMonth();
		// Always builds 31 days. Days that do not exist in the month depend on how Time
		// treats them, for example day 31 in a 30-day month.
		for(int day = 0; day < 31; day++) {
			// separate data set instance for each TimePlotRenderer
			PlotModel plotModel = (PlotModel)((CloneableObject)dataModel).createClone();
			plotRenderers[day].setModel(plotModel);

			int dd = 1 + day;
			long t0 = new Time(yy, mm, dd, 0, 0).getTime();
			// Fixed at 24 hours regardless of the day.
			long dt = (24*60*60*1000L);	// 1 day
			TimeRange timeRange = new TimeRange(t0, dt);

			// now let's clipped the viewport of the plot model
			TimeIndexing indexing = (TimeIndexing)plotModel.getIndexing();
			// Without time indexing the clone stays unclipped, and the loop moves on to the next
			// day.
			if(indexing == null) continue;

			// get the clipped range for the plotting area
			// this region will be just a date range of one day
			AlphaRange range = indexing.getTimeRange().getClipperFor(timeRange);

			// set the viewport of the clipped area
			Rect2D viewport = plotModel.getViewport();
			viewport.x = range.alpha;
			viewport.width = range.width;
			plotModel.setViewport(viewport);
		}
		repaint();
	}
}
