/*
 * Extends the graph bridge to PlotModel. Viewports, index and value ranges, plot counts and the
 * fillXValuesInto and fillYValuesInto copies go straight to the wrapped model. Identity, plottable
 * columns, visibility, value accessing, current min and max, the y-axis column, selections,
 * enabling and listeners stay abstract, so each concrete bridge keeps that state itself. The
 * constructor stores one model object three times, as table, graph and plot model; setGraphModel
 * from the parent does not touch plotModel.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.mvc.ModelListener;
import com.lanlaren.apputil.selection.Selection;

public abstract class AbstractPlotBridge extends AbstractGraphBridge implements PlotModel
{
	/**
	 * Typed reference used by the plot-only calls; it holds whatever the constructor received.
	 */
	PlotModel plotModel;

	public AbstractPlotBridge(PlotModel model) {
		super(model);
		this.plotModel=model;
	}

	/**
	 * None of the abstract methods below reach plotModel unless a subclass makes them do so.
	 */
	public abstract int getSerialNumber();

	public abstract int[] getPlottableColumns();

	public abstract int getPlottableColumnAt(int index);

	public abstract int getPlottableColumnCount();

	public abstract void setColumnVisible(boolean yes,int column);

	public abstract boolean isColumnVisible(int column);

    /**
     * Viewport reads and writes go to the wrapped model itself, so a change made through the
     * bridge shows up on that model.
     */
    public Rect2D getViewport()
    { return plotModel.getViewport(); }

    public void setViewport(Rect2D vp)
    { plotModel.setViewport(vp); }

    public Rect2D getSubViewportAt(int index)
    { return plotModel.getSubViewportAt(index); }

    public void setSubViewportAt(Rect2D vp,int index)
    { plotModel.setSubViewportAt(vp,index); }

    public int getColumnPlotCount(int column)
    { return plotModel.getColumnPlotCount(column); }

    public AlphaRange getIndexRange(int column)
    { return plotModel.getIndexRange(column); }

    public AlphaRange getValueRange(int column)
    { return plotModel.getValueRange(column); }

    /**
     * Each fill overload copies values into the caller's array and returns the wrapped model's int
     * result unchanged.
     */
    public int fillXValuesInto(float[] where,int position)
    { return plotModel.fillXValuesInto(where,position); }

    public int fillXValuesInto(float[] where,int offset,int start,int len)
    { return plotModel.fillXValuesInto(where,offset,start,len); }

    public int fillXValuesInto(float[] where,AlphaRange vp,int position)
    { return plotModel.fillXValuesInto(where,vp,position); }

    public int fillXValuesInto(float[] where,int modelStart,int viewStart,AlphaRange vp,int size)
    { return plotModel.fillXValuesInto(where,modelStart,viewStart,vp,size); }

    /**
     * The ControlFlag overloads pass the flag through untouched.
     */
    public int fillXValuesInto(float[] where,int modelStart,int viewStart,AlphaRange vp,int size,ControlFlag flag)
    { return plotModel.fillXValuesInto(where,modelStart,viewStart,vp,size,flag); }

    public int fillYValuesInto(float[] where,int column)
    { return plotModel.fillYValuesInto(where,column); }

    public int fillYValuesInto(float[] where,int offset,int start,int column)
    { return plotModel.fillYValuesInto(where,offset,start,column); }

    public int fillYValuesInto(float[] where,AlphaRange yrange,int column)
    { return plotModel.fillYValuesInto(where,yrange,column); }

    public int fillYValuesInto(float[] where,int modelStart,int viewStart,AlphaRange yrange,int column)
    { return plotModel.fillYValuesInto(where,modelStart,viewStart,yrange,column); }

    public int fillYValuesInto(float[] where,int modelStart,int viewStart,AlphaRange yrange,int column,ControlFlag flag)
    { return plotModel.fillYValuesInto(where,modelStart,viewStart,yrange,column,flag); }

    public abstract ValueAccessing getValueAccessing();

    public abstract void setValueAccessingPosition(double pos);

    public abstract double getValueAccessingPosition();

    public abstract void setValueAccessingAvailable(boolean available);

    public abstract boolean isValueAccessingAvailable();

    public abstract void setCurrentColumnMinmax(int column,double min,double max);

    public abstract double getCurrentColumnMax(int column);

    public abstract double getCurrentColumnMin(int column);

    public abstract void setYAxisColumn(int column);

    public abstract int getYAxisColumn();

    public abstract void addSelection(Selection selection);

    public abstract void setSelection(Selection selection);

    public abstract Selection getSelectionAt(int index);

    public abstract int getSelectionCount();

    public abstract void clearSelection();

    public abstract void setEnabled(boolean enabled);

    public abstract boolean isEnabled();

	public abstract void removeModelListener(ModelListener modelListener);

	public abstract void addModelListener(ModelListener modelListener);

	public abstract void selectAll();
}
