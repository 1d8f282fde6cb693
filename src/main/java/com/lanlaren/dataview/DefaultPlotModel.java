/*
 * Adds plotting state on top of a graph model: a shared viewport, a sub-viewport per column, a
 * y-axis column, column visibility, selections and a value-access position. Most setters change
 * state and then call fireEvent. fireEvent bumps serialNumber, runs the superclass notification,
 * and then calls the local MVC listeners. The fill methods turn this state into float buffers: x
 * values are evenly spaced fractions, and y values are rows sampled through the viewport. Tables
 * of visibility and plottable columns are built lazily on first use.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.mvc.ModelListener;
import com.lanlaren.apputil.selection.Selection;

import java.util.Vector;

/**
 *  com.lanlaren.dataview.DefaultPlotModel.java
 */
public class DefaultPlotModel extends AbstractGraphBridge implements PlotModel ,CloneableObject ,Cloneable
{
	public DefaultPlotModel()
	{
	}

	public DefaultPlotModel( GraphModel gm )
	{
		super(gm);

		// Each column starts with a unit rectangle (0,0,1,1), so it shows its full range until a
		// sub-viewport is set.
		if ( subViewport == null || subViewport.length != gm.getColumnCount() )
		{
			subViewport = new Rect2D[gm.getColumnCount()];
			for ( int i = 0; i < subViewport.length; i++ )
			{
				subViewport[i] = new Rect2D(0 ,0 ,1 ,1);
			}
		}
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled( boolean enabled )
	{
		this.enabled = enabled;
	}

	public int getYAxisColumn()
	{
		return yAxisColumn;
	}

	public void setYAxisColumn( int yAxisColumn )
	{
		this.yAxisColumn = yAxisColumn;
		fireEvent();
	}

	public Rect2D getViewport()
	{
		return viewport;
	}

	public void setViewport( Rect2D newViewport )
	{
		// The existing viewport object is kept, so a Rect2D obtained earlier from getViewport
		// stays the live one.
		viewport.set(newViewport);
		fireEvent();
	}

	public Rect2D getSubViewportAt( int column )
	{
		return subViewport[column];
	}

	public void setSubViewportAt( Rect2D sub ,int column )
	{
		// The column's entry is updated in place, so it must not be null.
		subViewport[column].set(sub);
		fireEvent();
	}

	public void selectAll()
	{
		setSelection(Selection.all);
	}

	public void clearSelection()
	{
		selection.removeAllElements();
		fireEvent();
	}

	public int getSelectionCount()
	{
		return selection.size();
	}

	public com.lanlaren.apputil.selection.Selection getSelectionAt( int index )
	{
		return (Selection) selection.elementAt(index);
	}

	public void setSelection( Selection selectHead )
	{
		// A null head leaves the list empty but still fires an event.
		selection.removeAllElements();
		if ( selectHead != null )
		{
			selection.addElement(selectHead);
		}
		fireEvent();
	}

	public void addSelection( Selection addSelection )
	{
		selection.addElement(addSelection);
		fireEvent();
	}

	public double getCurrentColumnMin( int column )
	{
		return getTrueMinFor(column ,this);
	}

	public double getCurrentColumnMax( int column )
	{
		return getTrueMaxFor(column ,this);
	}

	public void setCurrentColumnMinmax( int column ,double rmin ,double rmax )
	{
		setTrueMinmaxFor(column ,rmin ,rmax ,this);
	}

	//  static methods
	static double getTrueMinFor( int column ,PlotModel plotModel )
	{
		// Applies the viewport first and then places the sub-viewport inside it. Example: a column
		// spanning 0..200, viewport y 0.5 height 0.5, sub y 0.2 height 0.5. Then top = 0.5 + 0.2 ×
		// 0.5 = 0.6, so the result is 120.
		double min = plotModel.getColumnMin(column);
		double range = plotModel.getColumnMax(column) - min;
		Rect2D vp = plotModel.getViewport();
		Rect2D sub = plotModel.getSubViewportAt(column);

		double top = vp.y;
		double height = vp.height;
		if ( sub != null )
		{
			top += sub.y * height;
			height = height * sub.height;
		}
		return min + range * top;
	}

	static double getTrueMaxFor( int column ,PlotModel plotModel )
	{
		double min = plotModel.getColumnMin(column);
		double range = plotModel.getColumnMax(column) - min;
		Rect2D vp = plotModel.getViewport();
		Rect2D sub = plotModel.getSubViewportAt(column);

		double top = vp.y;
		double height = vp.height;
		if ( sub != null )
		{
			top += sub.y * height;
			height = height * sub.height;
		}
		// For the example above, height becomes 0.25, so the result is 200 × 0.85 = 170.
		return min + range * (top + height);
	}

	static void setTrueMinmaxFor( int column ,double rmin ,double rmax ,PlotModel plotModel )
	{
		D.b("DefaultPlotModel setTrueMinmaxFor rmin=" + rmin + " rmax=" + rmax + " column=" + column);

		// Inverts the mapping relative to the viewport only: rmin..rmax becomes a sub rectangle
		// measured in fractions of the viewport's value span. Example: a column of 0..200 with
		// viewport y 0.5 height 0.5 gives bottom 100 and span 100. Then 120..170 yields height 0.5
		// and y 0.2, matching the getTrueMinFor example.
		double min = plotModel.getColumnMin(column);
		double range = plotModel.getColumnMax(column) - min;
		// A near-zero column range would make roldRange nearly zero, so such a column is left
		// unchanged.
		if ( range <= 1.0e-30 ) 
		{
			return;
		}

		Rect2D vp = plotModel.getViewport();
		double bottom = min + range * vp.y;
		double top = min + range * (vp.y + vp.height);
		double roldRange = top - bottom;
		double rnewHeight = (rmax - rmin) / roldRange;
		// Requests scaling beyond 1e20 either way are ignored, as are reversed ones where rmax is
		// below rmin, since their ratio is negative.
		if ( rnewHeight < 1.0e-20 || rnewHeight > 1.0e20 ) 
		{
			return;
		}

		Rect2D sub = plotModel.getSubViewportAt(column);
		// Only y and height are rewritten. A fresh unit rectangle keeps x 0 and width 1.
		if ( sub == null ) 
		{
			sub = new Rect2D(0 ,0 ,1 ,1);
		}
		sub.height = (rmax - rmin) / roldRange;
		sub.y = ((rmin - bottom) / roldRange);
		plotModel.setSubViewportAt(sub ,column);
	}

	public boolean isValueAccessingAvailable()
	{
		return valueAccessingAvailable;
	}

	public void setValueAccessingAvailable( boolean available )
	{
		valueAccessingAvailable = available;
	}

	public double getValueAccessingPosition()
	{
		return valueAccessingPosition;
	}

	public void setValueAccessingPosition( double position )
	{
		this.valueAccessingPosition = position;
		fireEvent();
	}

	public ValueAccessing getValueAccessing()
	{
		// Built once on first request and reused afterwards.
		if ( valueAccessing == null ) 
		{
			valueAccessing = new PlotModel.ValueAccessor(this);
		}
		return valueAccessing;
	}

	void setupVisible()
	{
		// Sized from the column count at first use and never rebuilt while non-null. All columns
		// start visible.
		visible = new boolean[getColumnCount()];
		for ( int i = 0; i < visible.length; i++ )
		{
			visible[i] = true;
		}
	}

	public boolean isColumnVisible( int column )
	{
		if ( visible == null ) 
		{
			setupVisible();
		}
		return visible[column];
	}

	public void setColumnVisible( boolean b ,int column )
	{
		if ( visible == null ) 
		{
			setupVisible();
		}
		visible[column] = b;
		fireEvent();
	}

	void setupPlottableColumns()
	{
		// Two passes: the first counts plottable columns to size the array, the second records
		// their indices in order. For example, flags true, false, true give {0, 2}. The array is
		// rebuilt only while the field is null.
		int c = getColumnCount();
		int n = 0;
		for ( int i = 0; i < c; i++ )
		{
			if ( isColumnPlottable(i) ) 
			{
				n++;
			}
		}
		plottableColumns = new int[n];
		n = 0;
		for ( int i = 0; i < c; i++ )
		{
			if ( isColumnPlottable(i) )
			{
				plottableColumns[n++] = i;
			}
		}
	}

	public int getPlottableColumnCount()
	{
		if ( plottableColumns == null ) 
		{
			setupPlottableColumns();
		}
		return plottableColumns.length;
	}

	public int[] getPlottableColumns()
	{
		if ( plottableColumns == null ) 
		{
			setupPlottableColumns();
		}
		// Returns the cached array itself, so a caller writing into it changes what later calls
		// see.
		return plottableColumns;
	}

	public int getPlottableColumnAt( int position )
	{
		if ( plottableColumns == null ) 
		{
			setupPlottableColumns();
		}
		return plottableColumns[position];
	}

	public int getColumnPlotCount( int column )
	{
		// A column that is not plottable reports no points. Any other column reports one point per
		// row.
		if ( !graphModel.isColumnPlottable(column) )
		{
			return 0;
		}
		return getRowCount();
	}

	public AlphaRange getIndexRange( int column )
	{
		// Here the viewport is placed inside the sub rectangle. Example: viewport x 0.5 width 0.5
		// and sub x 0.2 width 0.4 give alpha 0.2 + 0.4 × 0.5 = 0.4 and width 0.2.
		double alpha = viewport.x;
		double beta = viewport.width;
		Rect2D rect2D;
		if ( (rect2D = subViewport[column]) != null )
		{
			alpha = rect2D.x + rect2D.width * alpha;
			beta = rect2D.width * beta;
		}
		return new AlphaRange(alpha ,beta);
	}

	public AlphaRange getValueRange( int column )
	{
		// Same composition on the value axis, using y and height.
		double alpha = viewport.y;
		double beta = viewport.height;
		Rect2D rect2D;
		if ( (rect2D = subViewport[column]) != null )
		{
			alpha = rect2D.y + rect2D.height * alpha;
			beta = rect2D.height * beta;
		}
		return new AlphaRange(alpha ,beta);
	}

	public int fillXValuesInto( float[] buffer ,int column )
	{
		return fillXValuesInto(buffer ,0 ,buffer.length ,column);
	}

	public int fillXValuesInto( float[] buffer ,int offset ,int length ,int column )
	{
		return fillXValuesInto(buffer ,offset ,length ,AlphaRange.unit ,column);
	}

	public int fillXValuesInto( float[] buffer ,AlphaRange range ,int column )
	{
		return fillXValuesInto(buffer ,0 ,buffer.length ,AlphaRange.unit ,column);
	}

	public int fillXValuesInto( float[] buffer ,int offset ,int length ,AlphaRange range ,int column )
	{
		return fillXValuesInto(buffer ,offset ,length ,range ,column ,null);
	}

	public int fillXValuesInto( float[] buffer ,int offset ,int length ,AlphaRange range ,int column ,ControlFlag controlFlag )
	{
		// Writes length evenly spaced values from range.alpha to range.alpha + range.width,
		// whatever the column. With the unit range and length 5 this gives 0, 0.25, 0.5, 0.75, 1.
		// A length of 1 computes 0.0 / 0 and stores NaN.
		for ( int i = 0; i < length; i++ )
		{
			buffer[i + offset] = (float) (range.alpha + range.width * i / (length - 1));
		}
		return length;
	}

	public int fillYValuesInto( float[] buffer ,int column )
	{
		return fillYValuesInto(buffer ,0 ,buffer.length ,column);
	}

	public int fillYValuesInto( float[] buffer ,int offset ,int length ,int column )
	{
		return fillYValuesInto(buffer ,offset ,length ,AlphaRange.unit ,column);
	}

	public int fillYValuesInto( float[] buffer ,AlphaRange range ,int column )
	{
		return fillYValuesInto(buffer ,0 ,buffer.length ,AlphaRange.unit ,column);
	}

	public int fillYValuesInto( float[] buffer ,int offset ,int length ,AlphaRange range ,int column )
	{
		return fillYValuesInto(buffer ,offset ,length ,AlphaRange.unit ,column ,null);
	}

	public int fillYValuesInto( float[] buffer ,int offset ,int length ,AlphaRange range ,int column ,ControlFlag controlFlag )
	{
		// Normalization uses the currently visible min and max, so visible values land in 0..1 and
		// values outside the view fall outside it.
		double min = getCurrentColumnMin(column);
		double range2 = getCurrentColumnMax(column) - min;
		AlphaRange indexRange = getIndexRange(column);
		int columnPlotCount = getRowCount();

		// A null controlFlag means normalize.
		boolean normalize = controlFlag == null || controlFlag.isNormalize();

		for ( int i = 0; i < length; i++ )
		{
			// Each sample's fraction picks a row through the column's index range. Example: 100
			// rows with unit ranges and length 5 sample rows 0, 25, 50, 75 and 100. Row 100 is
			// past the table, so the last sample is blank.
			double fl = range.alpha + range.width * i / (length - 1);
			int index = (int) Math.round(columnPlotCount * (indexRange.alpha + fl * indexRange.width));

			// rows outside the table and missing numbers are marked blank
			if ( index < 0 || index >= columnPlotCount )
			{
				buffer[i + offset] = -Float.MAX_VALUE;
				continue;
			}

			if ( graphModel.isNumberAvailable(index ,column) )
			{
				float value = graphModel.getFloatValueAt(index ,column);
				if ( normalize )
				{
					value = (float) ((value - min) / range2);
				}
				buffer[i + offset] = value;
			}
			else
			{
				buffer[i + offset] = -Float.MAX_VALUE;
			}

		}
		return length;
	}

	/**
	 * The viewport, the visible flags and the selection list are given new containers, so edits to
	 * them on the clone leave the original's unchanged. The new selection list holds the same
	 * Selection objects.
	 */
	public Object createClone()
	{
		try
		{
			DefaultPlotModel newObject = (DefaultPlotModel) clone();

			newObject.viewport = new Rect2D(viewport);

			if ( subViewport != null )
			{
				newObject.subViewport = new Rect2D[subViewport.length];
				System.arraycopy(subViewport ,0 ,newObject.subViewport ,0 ,subViewport.length);
			}

			if ( visible != null )
			{
				newObject.visible = new boolean[visible.length];
				System.arraycopy(visible ,0 ,newObject.visible ,0 ,visible.length);
			}

			newObject.selection = new Vector();
			for ( int i = 0; i < selection.size(); i++ )
			{
				newObject.selection.addElement(selection.elementAt(i));
			}

			//テンポラルな listeners は clone しない
			newObject.mvcListeners = new Vector();
			return newObject;
		}
		catch ( CloneNotSupportedException e )
		{
			e.printStackTrace();
			throw D.bug();
		}
	}

	public int getSerialNumber()
	{
		return serialNumber;
	}

	public void addModelListener( ModelListener l )
	{
		mvcListeners.addElement(l);
	}

	public void removeModelListener( ModelListener l )
	{
		mvcListeners.removeElement(l);
	}

	/**
	 * serialNumber rises before any listener runs, so every listener reads the new number.
	 */
	public void fireEvent()
	{
		serialNumber++;
		super.fireEvent();
		fireMVCModelEvent();
	}

	public void fireModelEvent()
	{
		serialNumber++;
		super.fireModelEvent();
		fireMVCModelEvent();
	}

	void fireMVCModelEvent()
	{
		// Nothing is sent while isActive() is false or when no MVC listeners are registered. One
		// event object is shared by all listeners.
		if ( !isActive() || mvcListeners.size() <= 0 ) 
		{
			return;
		}
		ModelEvent mvcModelEvent = new ModelEvent(this);
		for ( int i = 0; i < mvcListeners.size(); i++ )
		{
			((ModelListener) mvcListeners.elementAt(i)).modelUpdated(mvcModelEvent);
		}
	}

	boolean enabled = true;

	Rect2D viewport = new Rect2D(0 ,0 ,1 ,1);
	Rect2D[] subViewport;
	/**
	 * Starts at -1, which is not a column index.
	 */
	int yAxisColumn = -1;

	int[] plottableColumns;
	boolean[] visible;

	boolean valueAccessingAvailable = true;
	double valueAccessingPosition = 0.5;
	ValueAccessing valueAccessing;

	Vector selection = new Vector();

	// MVC
	Vector mvcListeners = new Vector();

	/**
	 * Counts fired events. As an int it wraps to negative after 2147483647 increments.
	 */
	int serialNumber = 0;

}
