package com.lanlaren.pleasure.app.timetable.decadelong;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.datatransfer.DragEnabler;
import com.lanlaren.apputil.datatransfer.DragProvider;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.datatransfer.SharedOneTimeResource;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.panels.DragDropPanel;
import com.lanlaren.apputil.panels.gridchart.DecadePanel;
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

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

import javax.swing.JComponent;

/**
 * Shows ten consecutive years, one row each, and draws a separate clone of the plot model clipped
 * to that year's time range in each row.
 */
public class DecadeGraphPanel extends DecadePanel
	implements TimePlotView {
	static final int NYEARS = 10;
	PlotModel dataModel;

	TimePlotRenderer[] plotRenderers = new TimePlotRenderer[NYEARS];
	/**
	 * Stays null for a row until that row has been painted once; the drag checks skip null
	 * entries.
	 */
	Rectangle[] drawArea = new Rectangle[NYEARS];	// set after drawPage()

	TimePlotMoveControl moveManager;

	public DecadeGraphPanel() {
		super();
		initGUI(NYEARS);
	}

	protected void initGUI(int nyears) {
		for(int i = 0; i < NYEARS; i++)
			plotRenderers[i] = new TimePlotRenderer();

		moveManager = new TimePlotMoveControl(this, "DECADE");

		doDrag();
	}

	protected void drawPage(Graphics g, Rectangle area, int firstRow, int rowsPerPage) {
		super.drawPage(g, area, firstRow, rowsPerPage);

		int ox = area.x;
		int oy = area.y;
		int width = area.width;
		int height = area.height;

		// dx[1] is used as the left edge of the plot column, so everything left of it stays with
		// the grid drawn by the superclass.
		int[] dx = computeGridX(ox, width);
		int rowCount = getRowCount();

		int x1 = dx[1];
		width = width - x1;
		// Integer division; any remainder pixels at the bottom are left unused.
		int rowHeight = height / rowsPerPage;

		Rectangle r1 = new Rectangle(x1, 0, width, rowHeight);

		for(int row1 = 0; row1 < rowsPerPage; row1++) {
			int row = firstRow + row1;
			// Rows past the row count are not painted, so their drawArea entries keep their
			// earlier bounds or stay null.
			if(row >= rowCount) break;
			// Computes y from row1 instead of adding rowHeight each time, so rounding does not
			// pile up. For example, with height 100 and 3 rows, y offsets are 0, 33 and 66.
			r1.y = oy + height * row1 / rowsPerPage;

			// Indexed by the absolute row, so row must stay below NYEARS or the array access
			// throws.
			plotRenderers[row].paint(g, r1);

			if(drawArea[row] == null)
				drawArea[row] = new Rectangle(r1);
			else
				drawArea[row].setBounds(r1);
		}


	}

	//*** DnD

	DragDropPanel dragManager;

	/**
	 * Both callbacks hit-test against drawArea, so dragging works only after at least one paint.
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

			// A painted row with no model yet is skipped rather than ending the search.
			PlotModel prev = plotRenderers[i].getModel();
			if(prev == null)
				continue;

			Rect2D viewport = prev.getViewport();

			// default  not interior range
			AlphaRange rangex = viewport.getRangeX().getReverse();
			// The Y range is reversed as well, since screen y grows downward.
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
			// Unlike isSelectedAt, a row without a model ends the search and returns null.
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
			// The drag object is a clone; a model that cannot be cloned gives nothing to drag.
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
			// Centers the value position within the selection; for example, alpha 0.2 with width
			// 0.4 gives 0.4.
			plotModel.setValueAccessingPosition(xRange.alpha + xRange.width/2);

			SharedOneTimeResource registration = new SharedOneTimeResource(plotModel);
			try {
				// If registration fails, the error is printed and null is returned, so the drag
				// yields nothing.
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
	public void modelUpdated(ModelEvent ev) {
		updateView();
	}

	public JComponent getKeyEventComponent() {
		return this;
	}

	public void setPlotModel(PlotModel plotModel) {
		// The view is refreshed even when the same model is set again.
		if(this.dataModel != plotModel)
			this.dataModel = plotModel;
		updateView();
	}

	public PlotModel getPlotModel() {
		return dataModel;
	}

	public void updateView() {
		if(dataModel == null) return;

		// Each row needs its own clone, so a model that cannot be cloned is rejected with an
		// exception.
		if(!(dataModel instanceof CloneableObject))
			throw new IllegalArgumentException("Unsupported type!");

		int y0 = getYear();
		// The return value is ignored; the loop always covers NYEARS years.
		getYearCount();
		int ny = NYEARS;
		for(int y = y0; y < y0 + ny; y++) {
			// separate data set instance for each TimePlotRenderer
			PlotModel plotModel = (PlotModel)((CloneableObject)dataModel).createClone();
			plotRenderers[y - y0].setModel(plotModel);

			int yy = y;
			int mm = 1;
			int dd = 1;
			int nn = 365;
			long t0 = new Time(yy, mm, dd, 0, 0).getTime();
			// This is always 365 days, so in a leap year December 31 falls outside the row.
			long dt = nn * (24*60*60*1000L);	// 365 days
			TimeRange timeRange = new TimeRange(t0, dt);

			// now let's clipped the viewport of the plot model
			TimeIndexing indexing = (TimeIndexing)plotModel.getIndexing();
			// A model without time indexing keeps its clone unclipped; later rows are still
			// processed.
			if(indexing == null) continue;

			// get the clipped range for the plotting area
			// this region will be just a date range of one year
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
