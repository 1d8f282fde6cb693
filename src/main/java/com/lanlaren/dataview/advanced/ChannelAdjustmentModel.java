/*
 * Edits the display settings of one column of a bound PlotModel, or of the whole plot when column
 * is -1, and writes them back. copyFrom binds to a plot and registers targetListener so later plot
 * changes are copied back in. It also takes a snapshot of color, names, y-axis choice, value range
 * and time window. Setters and slider methods change those fields, and most end in fireEvent,
 * which notifies this model's views and then calls commit to push the fields into the plot. The
 * resume, default and save actions exchange per-channel value ranges with a ChannelPropDB keyed by
 * each dataset's URL string.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.mvc.AbstractMVCModel;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.dataset.ChannelPropDB;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

import java.awt.Color;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ChannelAdjustmentModel extends AbstractMVCModel
{
    /**
     * Index of the edited plot column; -1 selects master mode, where edits go to the plot viewport
     * and to every column.
     */
    int column;
    Color color;
    String name;
    String description;
    boolean yAxisSelected;
    boolean yAxis100;
    /**
     * Reference range for the value slider; updateMinmaxAndCommit copies valueMinmax into it, so
     * the slider is measured from the last explicit range edit.
     */
    Minmax baseValueMinmax = new Minmax(0., 1.);
    /**
     * Range currently shown: in column mode it becomes the column's current min and max, in master
     * mode the viewport's y span.
     */
    Minmax valueMinmax = new Minmax(0., 1.);
    /**
     * Start and end of the span that setTimeSliderPos maps its 0..1 position over.
     */
    long baseStartTime;
    long baseEndTime;
    long startTime;
    long endTime;
    /**
     * Offset of startTime from zeroTime, recomputed by copyFrom, setTimeSliderPos, resetTimeParams
     * and setTimeShift; zeroTime is the start of zeroRange.
     */
    long timeShift;
    long timeShiftBase = 60000L;
    long zeroTime;
    /**
     * Plot viewport time range at copy time; its duration fixes the window length used by the time
     * setters and the slider.
     */
    TimeRange zeroRange;
    /**
     * Plot being edited; null until copyFrom and after closePressed, and commit does nothing while
     * it is null.
     */
    PlotModel commitTarget;
    PlotModelAdjustLogic adjustLogic;
    ChannelPropDB channelPropDB;

    public ChannelAdjustmentModel()
    {
        adjustLogic = new PlotModelAdjustLogic();
        channelPropDB = DatabaseManager.getChannelPropDB();
    }

    public void setChannelPropDB(ChannelPropDB propDB)
    {
        channelPropDB = propDB;
    }
    
    public void closePressed()
    {
        // Locks on the same object as copyFrom, so detaching here cannot interleave with a rebind
        // there.
        synchronized(targetListener) {
            commitTarget.removeTableModelListener(targetListener);
            commitTarget = null;
        }
    }
    
    public void resumePressed()
    {
        // Only trend plots carry datasets with URLs for the property lookups; any other plot is
        // left alone.
        if(!(commitTarget instanceof TrendDataPlotModel)) return;
        TrendDataPlotModel pm = (TrendDataPlotModel)commitTarget;
        pm.setActive(false);
        int ncols = pm.getColumnCount();
        for(int i = 0; i < ncols; ++i) {
        	// With a single column selected only that index is processed; in master mode (-1)
        	// every column is.
        	if(column != -1) {
        		if(column != i) continue;
        	}
            Dataset data = pm.getTrendDataAt(i);
            // A column without a dataset has no URL key and is skipped.
            if(data == null) continue;
            String url = data.getURLRepresentation().toURLString();
            Minmax userMinmax = channelPropDB.getUserMinmaxFor(url);
            // A channel with no stored user range keeps its current range and sub-viewport.
            if(userMinmax != null) {
                pm.setColumnMinmax(userMinmax, i);
                Rect2D v = pm.getSubViewportAt(i);
                if(v != null) {
                    // Resets the column's vertical sub-viewport to the full 0..1 span after the
                    // range is replaced.
                    v.y = 0.;
                    v.height = 1.;
                    pm.setSubViewportAt(v, i);
                }
            }
        }
        // The listener is detached while the plot fires, so this model does not re-run copyFrom on
        // its own update; it is attached again afterwards.
        commitTarget.removeTableModelListener(targetListener);
        pm.setActive(true);
        pm.fireModelEvent();
        commitTarget.addTableModelListener(targetListener);
    }
    
    public void defaultPressed()
    {
        if(!(commitTarget instanceof TrendDataPlotModel)) return;
        TrendDataPlotModel pm = (TrendDataPlotModel)commitTarget;
        pm.setActive(false);
        int ncols = pm.getColumnCount();
        for(int i = 0; i < ncols; ++i) {
        	if(column != -1) {
        		if(column != i) continue;
        	}
            Dataset data = pm.getTrendDataAt(i);
            if(data == null) continue;
            String url = data.getURLRepresentation().toURLString();
            // Same walk as resumePressed, but it restores the channel's default range instead of
            // the user-saved one.
            Minmax defaultMinmax = channelPropDB.getDefaultMinmaxFor(url);
            if(defaultMinmax != null) {
                pm.setColumnMinmax(defaultMinmax, i);
                Rect2D v = pm.getSubViewportAt(i);
                if(v != null) {
                    v.y = 0.;
                    v.height = 1.;
                    pm.setSubViewportAt(v, i);
                }
            }
        }
        commitTarget.removeTableModelListener(targetListener);
        pm.setActive(true);
        pm.fireModelEvent();
        commitTarget.addTableModelListener(targetListener);
    }
    
    public void savePressed()
    {
        if(!(commitTarget instanceof TrendDataPlotModel)) return;
        TrendDataPlotModel pm = (TrendDataPlotModel)commitTarget;
        pm.setActive(false);
        int ncols = pm.getColumnCount();
        for(int i = 0; i < ncols; ++i) {
        	if(column != -1) {
        		if(column != i) continue;
        	}
            Dataset data = pm.getTrendDataAt(i);
            if(data == null) continue;
            // The displayed range is stored as the channel's user range and also set as the
            // column's range, after which its sub-viewport y span is reset to 0..1.
            Minmax currentMinmax = pm.getCurrentColumnMinmax(i);
            String url = data.getURLRepresentation().toURLString();
            channelPropDB.setUserMinmaxFor(currentMinmax, url);
            pm.setColumnMinmax(currentMinmax, i);
            Rect2D v = pm.getSubViewportAt(i);
            if(v != null) {
                v.y = 0.;
                v.height = 1.;
                pm.setSubViewportAt(v, i);
            }
        }
        commitTarget.removeTableModelListener(targetListener);
        pm.setActive(true);
        pm.fireModelEvent();
        commitTarget.addTableModelListener(targetListener);
    }
    
    /**
     * Re-copies the edited column whenever the plot reports a change. Its identity also serves as
     * the lock for switching commitTarget.
     */
    TableModelListener targetListener = new TableModelListener() {
        @Override
        public void tableChanged(TableModelEvent e)
        {
            copyFrom(commitTarget, column);
        }
    };
    
    /**
     * Switches the listener to pm only when pm differs from the current target, then loads
     * ichannel's settings; -1 loads whole-plot settings instead.
     */
    public void copyFrom(PlotModel pm, int ichannel)
    {
    	synchronized(targetListener) {
    		if(commitTarget != pm) {
    			if(commitTarget != null)
    				commitTarget.removeTableModelListener(targetListener);
	    		commitTarget = pm;
	    		commitTarget.addTableModelListener(targetListener);
    		}
    	}
    	int prevColumn = ichannel;
    	column = ichannel;
    	if(column == -1) {
    		copyFromAsMaster(pm);
    		return;
    	}
    	color = pm.getColumnColor(prevColumn);
    	name = pm.getColumnName(prevColumn);
    	description = pm.getColumnDescription(prevColumn);
    	yAxisSelected = (pm.getYAxisColumn() == prevColumn)? true : false;
    	yAxis100 = (pm.getYAxisColumn() == -1)? true : false;
    	baseValueMinmax.min = pm.getColumnMin(prevColumn);
    	baseValueMinmax.max = pm.getColumnMax(prevColumn);
    	valueMinmax.min = pm.getCurrentColumnMin(prevColumn);
    	valueMinmax.max = pm.getCurrentColumnMax(prevColumn);
    	// The cast requires the plot to use TimeIndexing. The column window is the full time range
    	// clipped by the column sub-viewport's x range, or by 0..1 if it has none. zeroRange is
    	// the full range clipped by the plot viewport's x range, and the shown start and end come
    	// from clipping the column window again by that viewport range.
    	TimeRange extent = ((TimeIndexing)pm.getIndexing()).getTimeRange();
    	Rect2D v = pm.getSubViewportAt(column);
    	AlphaRange alphaRange = (v == null)? new AlphaRange(0., 1.) : v.getRangeX();
    	TimeRange clippedTimeRange = extent.getClip(alphaRange);
    	alphaRange = pm.getViewport().getRangeX();
    	zeroRange = extent.getClip(alphaRange);

    	TimeRange shiftedRange = clippedTimeRange.getClip(alphaRange);

    	zeroTime = zeroRange.start;
    	startTime = shiftedRange.start;
    	endTime = startTime + shiftedRange.duration;
    	timeShift = startTime - zeroTime;
    	// Base times start equal to the copied times, so the time slider starts from the current
    	// window.
    	baseStartTime = startTime;
    	baseEndTime = endTime;

    	fireModelEvent();
    }
    
    /**
     * Master mode: the value range is the viewport's y span and the time window is its x span, so
     * timeShift starts at zero.
     */
    void copyFromAsMaster(PlotModel pm) {
    	TimeIndexing indexing = (TimeIndexing)pm.getIndexing();
    	// A plot without indexing leaves every field unchanged and fires nothing.
    	if(indexing == null) return;
    	color = Color.black;
    	name = "";
    	description = "";
    	yAxisSelected = false;
    	yAxis100 = (pm.getYAxisColumn() == -1)? true : false;
    	Rect2D v = pm.getViewport();
    	baseValueMinmax.min = v.y;
    	baseValueMinmax.max = v.y + v.height;
    	valueMinmax.min = baseValueMinmax.min;
    	valueMinmax.max = baseValueMinmax.max;
    	TimeRange extent = indexing.getTimeRange();
    	TimeRange clippedTimeRange = extent.getClip(pm.getViewport().getRangeX());
    	zeroTime = clippedTimeRange.start;
    	zeroRange = clippedTimeRange;

    	startTime = clippedTimeRange.start;
    	endTime = startTime + clippedTimeRange.duration;
    	timeShift = startTime - zeroTime;
    	baseStartTime = startTime;
    	baseEndTime = endTime;

    	fireModelEvent();
    }

    /**
     * Column mode writes color, y-axis choice, current min and max, and the column's x
     * sub-viewport; name and description are not written.
     */
    public void commit(boolean updateRange)
    {
    	if(commitTarget == null) return;
    	if(column == -1) {
    		commitAsMaster(updateRange);
    		return;
    	}
    	int ich = column;
    	PlotModel pm = commitTarget;
    	pm.setActive(false);
    	pm.setColumnColor(color, ich);
    	// A selected column becomes the y-axis column; otherwise yAxis100 sets -1, and with
    	// neither flag the plot's y-axis column is left as it is.
    	if(yAxisSelected) {
    		pm.setYAxisColumn(column);
    	} else {
    		if(yAxis100) {
    			pm.setYAxisColumn(-1);
    		}
    	}
    	pm.setCurrentColumnMinmax(ich, valueMinmax.min, valueMinmax.max);
    	
    	Rect2D pmv = pm.getViewport();
    	// The startTime..endTime window is clipped by the reversed viewport x range and turned
    	// back into an alpha range of the full indexing span. That becomes the sub-viewport's x
    	// and width, keeping its y span, or using a new 0,0,1,1 rectangle when the column has
    	// none.
    	AlphaRange panelRect = pmv.getRangeX().getReverse();

    	TimeRange gt = new TimeRange(startTime, endTime-startTime);
    	TimeRange drawingRect = gt.getClip(panelRect);
    	
    	TimeIndexing xai = (TimeIndexing)pm.getIndexing();
    	TimeRange tr = xai.getTimeRange();
    	AlphaRange clippingRect = tr.getClipperFor(drawingRect);
    	
    	Rect2D v = pm.getSubViewportAt(column);
    	if(v == null) {
    		v = new Rect2D(0., 0., 1., 1.);
    	}
    	v.x = clippingRect.alpha;
    	v.width = clippingRect.width;

    	pm.setSubViewportAt(v, column);

    	commitTarget.removeTableModelListener(targetListener);
    	pm.setActive(true);
    	pm.fireModelEvent();
    	commitTarget.addTableModelListener(targetListener);
    }
    
    /**
     * With updateRange true the value range is folded into every column's sub-viewport y range,
     * then the viewport y and both value ranges reset to 0..1. With false only the viewport y span
     * is set to valueMinmax.
     */
    protected void commitAsMaster(boolean updateRange) {
    	if(commitTarget == null) return;
    	PlotModel pm = commitTarget;
    	pm.setActive(false);
    	
    	if(yAxis100) {
    		pm.setYAxisColumn(-1);
    	}
    	
    	Rect2D pmv = pm.getViewport();
    	if(updateRange) {
    		// Start and width are taken from valueMinmax: 0.2..0.6 gives alpha 0.2 and width 0.4.
    		AlphaRange clipper = new AlphaRange(valueMinmax.min, valueMinmax.max - valueMinmax.min);
    		int ncols = pm.getColumnCount();
    		for(int i = 0; i < ncols; ++i) {
    			Rect2D v = pm.getSubViewportAt(i);
    			if(v == null) {
    				v = new Rect2D(0., 0., 1., 1.);
    			}
    			AlphaRange pr = v.getRangeY();
    			AlphaRange sc = pr.getClipBy(clipper);
    			v.setRangeY(sc);
    			pm.setSubViewportAt(v, i);
    		}
    		
    		pmv.y = 0.;
    		pmv.height = 1.;
    		
    		valueMinmax.min = 0.;
    		valueMinmax.max = 1.;
    		baseValueMinmax.min = 0.;
    		baseValueMinmax.max = 1.;
    		
    		// Views of this model hear of the reset to 0..1 before the plot is updated.
    		fireModelEvent();
    	} else {
    		pmv.y = valueMinmax.min;
    		pmv.height = valueMinmax.max - pmv.y;
    	}

    	TimeIndexing xai = (TimeIndexing)pm.getIndexing();
    	TimeRange tr = xai.getTimeRange();
    	// The time window becomes the viewport's x position and width as fractions of the full
    	// indexing range.
    	AlphaRange range = tr.getClipperFor(startTime, endTime-startTime);
    	
    	pmv.x = range.alpha;
    	pmv.width = range.width;

    	pm.setViewport(pmv);
    	
    	commitTarget.removeTableModelListener(targetListener);
    	pm.setActive(true);
    	pm.fireModelEvent();
    	commitTarget.addTableModelListener(targetListener);
    }
    
    /**
     * Makes the current range the slider's new base, then notifies and commits.
     */
    protected void updateMinmaxAndCommit()
    {
    	baseValueMinmax.set(valueMinmax);
    	fireEvent();
    }
    
    void updateBaseTimeAndCommit()
    {
    	baseStartTime = startTime;
    	baseEndTime = endTime;
    	fireEvent();
    }
    
    /**
     * Views are notified first, then commit runs with updateRange true, so master-mode value edits
     * are folded into the columns.
     */
    protected void fireEvent()
    {
    	fireModelEvent();
    	commit(true);
    }
    
    /**
     * Overwrites every column's current minimum with value, keeping each maximum; this model's own
     * fields stay unchanged.
     */
    void setMasterMin(double value) {
    	if(commitTarget == null) return;
    	PlotModel pm = commitTarget;
    	pm.setActive(false);
    	int ncols = pm.getColumnCount();
    	for(int i = 0; i < ncols; ++i) {
    		pm.setCurrentColumnMinmax(i, value, pm.getCurrentColumnMax(i));
    	}
    	pm.setActive(true);
    	commitTarget.removeTableModelListener(targetListener);
    	pm.fireModelEvent();
    	commitTarget.addTableModelListener(targetListener);
    }
    
    /**
     * Mirror of setMasterMin for the maximum, keeping each column's minimum.
     */
    void setMasterMax(double value) {
    	if(commitTarget == null) return;
    	PlotModel pm = commitTarget;
    	pm.setActive(false);
    	int ncols = pm.getColumnCount();
    	for(int i = 0; i < ncols; ++i) {
    		pm.setCurrentColumnMinmax(i, pm.getCurrentColumnMin(i), value);
    	}
    	pm.setActive(true);
    	commitTarget.removeTableModelListener(targetListener);
    	pm.fireModelEvent();
    	commitTarget.addTableModelListener(targetListener);
    }

    /**
     * The range is computed by PlotModelAdjustLogic. In column mode the result is read back into
     * both base and current range, while master mode leaves the fields unchanged.
     */
    public void recomputeValueMinmax()
    {
    	PlotModel pm = commitTarget;
    	pm.setActive(false);
    	if(column == -1) {
    		adjustLogic.recomputeMasterMinmax(commitTarget);
    	} else {
    		adjustLogic.recomputeMinmax(commitTarget, column);
    		baseValueMinmax.min = pm.getCurrentColumnMin(column);
    		baseValueMinmax.max = pm.getCurrentColumnMax(column);
    		valueMinmax.set(baseValueMinmax);
    	}
    	fireModelEvent();
    	commitTarget.removeTableModelListener(targetListener);
    	pm.setActive(true);
    	pm.fireModelEvent();
    	commitTarget.addTableModelListener(targetListener);
    }

    /**
     * Same flow as recomputeValueMinmax, using the adjust rather than the recompute logic.
     */
    public void adjustValueMinmax()
    {
    	PlotModel pm = commitTarget;
    	pm.setActive(false);
    	if(column == -1) {
    		adjustLogic.adjustMasterMinmax(commitTarget);
    	} else {
    		adjustLogic.adjustMinmax(commitTarget, column);
    		baseValueMinmax.min = pm.getCurrentColumnMin(column);
    		baseValueMinmax.max = pm.getCurrentColumnMax(column);
    		valueMinmax.set(baseValueMinmax);
    	}
    	fireModelEvent();
    	commitTarget.removeTableModelListener(targetListener);
    	pm.setActive(true);
    	pm.fireModelEvent();
    	commitTarget.addTableModelListener(targetListener);
    }
    
    public void narrowerValueMinmax()
    {
    	// each side grows by about (sqrt(2) - 1) / 2 of the current extent
    	double ext = (valueMinmax.max - valueMinmax.min)*0.20710678115000003;
    	// For 0..10 ext is about 2.07, giving about -2.07..12.07, an extent near 14.14.
    	valueMinmax.min -= ext;
    	valueMinmax.max += ext;
    	updateMinmaxAndCommit();
    }
    
    public void widerValueMinmax()
    {
    	// each side shrinks so that the extent roughly undoes one narrower step
    	double ext = (valueMinmax.max - valueMinmax.min)*-0.1464466093884525;
    	// Because ext is negative, min rises and max falls: about -2.07..12.07 returns to about
    	// 0..10.
    	valueMinmax.min -= ext;
    	valueMinmax.max += ext;
    	updateMinmaxAndCommit();
    }
    
    public void setValueSliderPos(double value)
    {
    	// value is a fraction of the base extent measured from the base minimum, and the current
    	// extent is kept: base 0..10 with current 2..4 and value 0.5 gives 5..7.
    	double extent = valueMinmax.max - valueMinmax.min;
    	double baseExtent = baseValueMinmax.max - baseValueMinmax.min;
    	valueMinmax.min = baseValueMinmax.min + value*baseExtent;
    	valueMinmax.max = valueMinmax.min + extent;

    	// Master mode commits with updateRange false, so only the viewport moves and the base
    	// stays fixed for further slider moves.
    	if(column == -1) {
    		fireModelEvent();
    		commitAsMaster(false);
    	} else {
    		fireEvent();
    	}
    }
    
    public void setTimeSliderPos(double value)
    {
    	// Base 1000..5000 with value 0.25 gives start 2000; the end adds zeroRange.duration, not
    	// the base span.
    	startTime = Math.round(value*(baseEndTime - baseStartTime) + baseStartTime);
    	endTime = startTime + zeroRange.duration;
    	timeShift = startTime - zeroTime;
    	fireEvent();
    }
    
    public void resetTimeParams()
    {
    	// Moves the window back to zeroTime keeping its current length, clears the shift, and
    	// makes the new window the slider base.
    	long extent = endTime - startTime;
    	startTime = zeroTime;
    	endTime = startTime + extent;
    	baseStartTime = startTime;
    	baseEndTime = endTime;
    	timeShift = 0;
    	fireEvent();
    }

	public int getColumn() {
		return column;
	}

	/**
	 * Changes the target column without re-copying its settings from the plot, then commits the
	 * current fields to it.
	 */
	public void setColumn(int column) {
		this.column = column;
		fireEvent();
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
		fireEvent();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		fireEvent();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
		fireEvent();
	}

	public boolean isYAxisSelected() {
		return yAxisSelected;
	}

	/**
	 * The two y-axis flags exclude each other; setting either clears the other.
	 */
	public void setYAxisSelected() {
		yAxisSelected = true;
		yAxis100 = false;
		fireEvent();
	}

	public boolean isYAxis100() {
		return yAxis100;
	}

	public void setYAxis100() {
		yAxis100 = true;
		yAxisSelected = false;
		fireEvent();
	}

	/**
	 * Returns the live object, so changes made through it alter this model without an event.
	 */
	public Minmax getBaseValueMinmax() {
		return baseValueMinmax;
	}

	/**
	 * Replaces the object rather than copying into it, so the caller's Minmax becomes this model's
	 * state.
	 */
	public void setBaseValueMinmax(Minmax baseValueMinmax) {
		this.baseValueMinmax = baseValueMinmax;
		fireEvent();
	}

	public Minmax getValueMinmax() {
		return valueMinmax;
	}

	public void setValueMinmax(Minmax valueMinmax) {
		this.valueMinmax = valueMinmax;
		updateMinmaxAndCommit();
	}

	/**
	 * In master mode the value goes straight to every column through setMasterMin and valueMinmax
	 * is left untouched.
	 */
	public void setValueMin(double xmin) {
		if(column == -1) {
			setMasterMin(xmin);
			return;
		}
		this.valueMinmax.min = xmin;
		updateMinmaxAndCommit();
	}

	public void setValueMax(double xmax) {
		if(column == -1) {
			setMasterMax(xmax);
			return;
		}
		this.valueMinmax.max = xmax;
		updateMinmaxAndCommit();
	}

	public long getBaseStartTime() {
		return baseStartTime;
	}

	public void setBaseStartTime(long baseStartTime) {
		this.baseStartTime = baseStartTime;
		fireEvent();
	}

	public long getBaseEndTime() {
		return baseEndTime;
	}

	public void setBaseEndTime(long baseEndTime) {
		this.baseEndTime = baseEndTime;
		fireEvent();
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * The window keeps zeroRange's length, and the new times also become the slider base.
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
		this.endTime = this.startTime + zeroRange.duration;
		this.updateBaseTimeAndCommit();
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
		this.startTime = this.endTime - zeroRange.duration;
		this.updateBaseTimeAndCommit();
	}

	public long getTimeShift() {
		return timeShift;
	}

	public void setTimeShift(long timeShift) {
		this.timeShift = timeShift;
		// The shift is measured from zeroTime: zeroTime 1000 and shift 500 give a window starting
		// at 1500 lasting zeroRange.duration.
		this.startTime = this.zeroTime + this.timeShift;
		this.endTime = this.startTime + this.zeroRange.duration;
		this.updateBaseTimeAndCommit();
	}

	public long getTimeShiftBase() {
		return timeShiftBase;
	}

	/**
	 * Only notifies views; nothing is committed to the plot.
	 */
	public void setTimeShiftBase(long timeShiftBase) {
		this.timeShiftBase = timeShiftBase;
		fireModelEvent();
	}
}
