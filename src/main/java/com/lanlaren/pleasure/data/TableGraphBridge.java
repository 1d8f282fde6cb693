/*
 * Adapts a Swing TableModel into a multi-column graph model. Table calls pass straight through to
 * the wrapped model, while graph calls lazily scan every cell, keep the numeric ones as per-column
 * float vectors with their min and max, and build one GraphElement for each column that has any
 * numeric cell. Every getter that needs elements rebuilds them when the cached array is null, and
 * setValueAt clears that cache. Elements share the bridge's viewport and read its float vectors
 * when filling drawing data, so a rebuild has to run before any fill. Changes go to separate table
 * and graph listener lists.
 */
package com.lanlaren.pleasure.data;

import com.lanlaren.pleasure.graph.GraphDrawingData;
import com.lanlaren.pleasure.graph.GraphModel;
import com.lanlaren.pleasure.graph.GraphModelEvent;
import com.lanlaren.pleasure.graph.GraphModelListener;
import com.lanlaren.pleasure.graph.MultiGraphModel;
import com.lanlaren.dataview.ColorAssigner;
import com.lanlaren.dataview.DefaultColorAssigner;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.pleasure.util.FloatVector;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class TableGraphBridge
  implements MultiGraphModel,TableModel
{
	String url;
	/**
	 * Normalized viewport; the default 0,0,1,1 maps the full row range and each column's full
	 * value range onto 0..1.
	 */
	Rect2D viewport = new Rect2D(0,0,1,1);
	String title;
	/**
	 * Cached elements, null until first needed and after invalidateGraphElements; holds only
	 * columns with at least one numeric cell, in table order.
	 */
	GraphElement[] graphElement;
	/**
	 * Indexed by table column; an entry stays null when no cell of that column converts to a
	 * float.
	 */
	FloatVector[] floatValue;
	/**
	 * First row and row count to draw, shared by all columns: the span from the lowest to the
	 * highest row holding a numeric value in any column.
	 */
	int graphRowOffset;
	int graphRowCount;
	/**
	 * Per-table-column extremes; left at 0 for columns without numeric cells.
	 */
	float[] columnMin;
	float[] columnMax;
	ColorAssigner colorAssigner = new DefaultColorAssigner();
	TableModel tableModel;

	public
	TableGraphBridge(TableModel tableModel)
	{
		this.tableModel = tableModel;
	}
	//
	// properties of TableModel
	//
	public int getRowCount()
	{
		return tableModel.getRowCount();
	}
	public int getColumnCount()
	{
		return tableModel.getColumnCount();
	}
	public Class getColumnClass(int i)
	{
		return tableModel.getColumnClass(i);
	}
	public String getColumnName(int i)
	{
		return tableModel.getColumnName(i);
	}
	public Object getValueAt(int i, int j)
	{
		return tableModel.getValueAt(i,j);
	}
	public boolean isCellEditable(int i, int j)
	{
		return tableModel.isCellEditable(i,j);
	}
	//
	// properties of MultiGraphModel
	//
	public String getTitle()
	{
		return title;
	}
	public String getColumnDescription(int i)
	{
		return null;
	}
	public String getColumnUnit(int i)
	{
		return null;
	}
	public double getColumnMin(int i)
	{
		if(graphElement==null)
		  prepareGraphElement();
		// i indexes the element array, which holds only numeric columns, so it selects the i-th
		// numeric column rather than table column i.
		return graphElement[i].getMin();
	}
	public double getColumnMax(int i)
	{
		if(graphElement==null)
		  prepareGraphElement();
		return graphElement[i].getMax();
	}
	public Color getColumnColor(int i)
	{
		return colorAssigner.getColorAt(i);
	}
	//
	// properties of single GraphModel
	//
	public String getURL() { return url; }
	public String getName() { return getColumnName(0); }
	public String getDescription() { return getColumnDescription(0); }
	public String getUnit() { return getColumnUnit(0); }
	public double getMin() { return getColumnMin(0); }
	public double getMax() { return getColumnMax(0); }
	public Color getColor() { return getColumnColor(0); }
	/**
	 *	viewort of entire table graph
	 */
	public Rect2D getViewport()
	{
		return viewport;
	}
	public void setViewport(Rect2D viewport)
	{
		// Elements are built if needed so that listeners notified next find them ready; both a
		// whole-table event and a graph event are fired.
		this.viewport = viewport;
		if(graphElement==null)
		  prepareGraphElement();
		fireModelEvent();
	}

	public
	int getGraphElementCount()
	{
		if(graphElement==null)
		  prepareGraphElement();
		return graphElement.length;
	}

	/**
	 *	graph element at the given index
	 */
	public
	GraphElement getGraphElement(int i)
	{
		if(graphElement==null)
		  prepareGraphElement();
		return graphElement[i];
	}

	public
	GraphElement[] getGraphElements()
	{
		if(graphElement==null)
		  prepareGraphElement();
		return graphElement;
	}
	private
	void prepareGraphElement()
	{
		// is there any way to ask the table model ?
		prepareFloatValue();
		// Counts non-null float vectors first so the array is sized exactly, then fills it in
		// column order. Example: columns 0 and 2 numeric, column 1 text, gives two elements
		// remembering table columns 0 and 2.
		Vector componentVector = new Vector();
		int nc = getColumnCount();
		int ng = 0;
		for(int i=0; i<nc; i++)
		  if(floatValue[i]!=null)
			ng++;
		graphElement = new GraphElement[ng];
		int k = 0;
		for(int i=0; i<nc; i++)
		{
			if(floatValue[i]!=null)
			{
				// Name, min, max and assigned color are copied into the element here, so they
				// reflect the table only as of this rebuild.
				TableGraphBridge.GraphElement g =
					new TableGraphBridge.GraphElement(
						getURL(),
						getColumnName(i),
						getColumnDescription(i),
						getColumnUnit(i),
						columnMin[i],
						columnMax[i],
						getColumnColor(i),
						i
						);
				graphElement[k++] = g;
			}
		}
	}
	/**
	 * graph model of a single column
	 */
	public
	class GraphElement
	  implements GraphModel
	{
		/**
		 * Metadata snapshot taken when elements are built; nothing here is refreshed until the
		 * cache is rebuilt.
		 */
		String url;
		String name;
		String description;
		String unit;
		double min, max;
		Color color;
		int column;
		public String getURL() { return url; }
		public String getName() { return name; }
		public String getDescription() { return description; }
		public String getUnit() { return unit; }
		public double getMin() { return min; }
		public double getMax() { return max; }
		public Color getColor() { return color; }
		/**
		 *	the view port of entire table graph
		 */
		public Rect2D getViewport()
		{
			// Reads the enclosing bridge's viewport, so every element of one bridge shares it.
			return viewport;
		}
		public void setViewport(Rect2D view)
		{
			// Replaces the whole bridge's viewport; unlike the bridge's setViewport it fires no
			// event.
			viewport = view;
		}

		public GraphElement(int column)
		{
			this.column = column;
		}
		public GraphElement(String url, String name, String dc, String du, double min, double max, Color color, int column)
		{
			this.url = url;
			this.name = name;
			this.description = dc;
			this.unit = du;
			this.min = min;
			this.max = max;
			this.color = color;
			this.column = column;
		}
		/**
		 *	may be invoked from outside to get data point of a column GraphElement
		 */
		public void fillInto(GraphDrawingData gdd)
		{
			// Drawing reads the bridge's shared float vectors and row range, not data held by the
			// element.
			fillGraphDrawingData(gdd,column);
		}
		/**
		 * Registration on a single element is ignored; listeners are kept on the bridge.
		 */
		public void addGraphModelListener(GraphModelListener listener)
		{
		}
		public void removeGraphModelListener(GraphModelListener listener)
		{
		}
	}
	//
	// properties of MultiGraphModel
	//
	public int getGraphModelCount()
	{
		if(graphElement==null)
		  prepareGraphElement();
		return graphElement.length;
	}
	public GraphModel getGraphModelAt(int index)
	{
		// Same lazy build as the other element getters; index follows the element array, not the
		// table columns.
		if(graphElement==null)
		  prepareGraphElement();
		return (GraphModel)graphElement[index];
	}
	//
	// GraphModel interface methods
	//
	public void fillInto(GraphDrawingData gdd)
	{
		// The single-graph view draws the first numeric column.
		getGraphModelAt(0).fillInto(gdd);
	}
	//////////////////////
	// private methods ///
	//////////////////////
	private
	void fillGraphDrawingData(GraphDrawingData gdd, int column)
	{
		// Maps the shared row range onto x and the column's value range onto y, then shifts and
		// scales both by the viewport. Example with viewport 0,0,1,1, 4 rows, min 10 and max 20:
		// row 2 holding 15 gives x = 2/4 = 0.5 and y = (15-10)/(20-10) = 0.5; a viewport with x
		// 0.5 and width 0.5 would move that x to 0.
		int rowOffset = graphRowOffset;
		int nrow = graphRowCount;
		// With no rows the divisor becomes 1 and the loop below does not run, leaving empty
		// arrays.
		float scale = (nrow>0) ? nrow : 1;
		gdd.nitem = nrow;
		gdd.x = new float[nrow];
		gdd.y = new float[nrow];
		GraphElement g = graphElement[column];
		gdd.color = g.getColor();
		double vmin = g.getMin();
		double vmax = g.getMax();
		for(int i=0; i<nrow; i++)
		{
			gdd.x[i] = (float)((i/scale-viewport.x)/viewport.width);
			// Positions in the float vector are absolute table rows, hence the added offset.
			float y = floatValue[column].elementAt(rowOffset+i);
			double v = (y-vmin)/(vmax-vmin);
			gdd.y[i] = (float)((v-viewport.y)/viewport.height);
		}
		return;
	}
	/**
	 *	convert table data into float vector (column-based)
	 *	and updates min and max values for each column
	 *
	 *	Condition of column to become potential
	 *	    item of MultiGraphModel :
	 *	   	-- TableModel has String or Number value
	 *	    	-- it can be converted to number
	 */
	private
	void prepareFloatValue()
	{
		// Rebuilds all float vectors and extremes on each call. The row bounds and min/max start
		// at opposite extremes so the first converted cell sets them.
		Vector componentVector = new Vector();
		int nc = getColumnCount();
		int nr = getRowCount();
		floatValue = new FloatVector[nc];
		columnMin = new float[nc];
		columnMax = new float[nc];
		int rowOffset = Integer.MAX_VALUE;
		int rowHir = - Integer.MAX_VALUE;
		// Every row of every column is visited: Numbers are taken through floatValue, Strings are
		// trimmed and parsed, and anything else, null included, is skipped.
		for(int c=0; c<nc; c++)
		{
			boolean isConvertible = false;
			float min = Float.MAX_VALUE;
			float max = - Float.MAX_VALUE;
			for(int r=0; r<nr; r++)
			{
				Object v = getValueAt(r,c);
				float valueFloat;
				if(v instanceof Number)
				{
					Float f = (Float)(((Number)v).floatValue());
					valueFloat = f.floatValue();
				}
				else if(v instanceof String)
				{
					String s = ((String)v).trim();
					try
					{
						// A string that does not parse skips only that cell, so a label row leaves
						// the column usable.
						valueFloat = (Float.valueOf(s)).floatValue();
					}
					catch (NumberFormatException ex)
					{
						// skip this cell, try next row
						continue;
					}
				}
				else
				{
					continue;
				}
				// set Float value
				setFloatValueAt(r,c,valueFloat);
				// update minimum row to be drawen
				if(r<rowOffset)
				  rowOffset = r;
				// update maximum row to be drawen
				if(r>rowHir)
				  rowHir = r;
				// Only converted cells count. Example: column values 3, "x", 7 give min 3 and max
				// 7, while rows 0 and 2 set the row bounds.
				if(valueFloat<min)
				  min = valueFloat;
				if(valueFloat>max)
				  max = valueFloat;
				isConvertible = true;
			}
			if(isConvertible) {
				columnMin[c] = min;
				columnMax[c] = max;
			}
		}
		if(rowOffset<0) return ;
		graphRowOffset = rowOffset;
		// Example: numeric cells only in rows 2 through 6, in any columns, give offset 2 and count
		// 5.
		graphRowCount = rowHir - rowOffset + 1;
	}
	public
	void setFloatValueAt(int row, int column, float value)
	{
		// The vector appears on the first numeric cell, and its presence is what marks a column as
		// graphable.
		if(floatValue[column]==null) {
			floatValue[column] = new FloatVector();
		}
		setElementAt(floatValue[column], row, value);
	}
	private static final
	void setElementAt(FloatVector fv, int i, float value)
	{
		// Writes at position i, growing the vector with zeros when i lies past its end. Example:
		// size 2 and i 5 appends 0 at 2, 3 and 4, then the value at 5.
		int n = fv.size();
		if(n<=i)
		{
			for(int k=n; k<i; k++)
			  fv.addElement(0);
			fv.addElement(value);
		}
		else
		{
			fv.setElementAt(value,i);
		}
		return;
	}
	protected
	void invalidateGraphElements()
	{
		// The next graph getter rescans the whole table.
		graphElement = null;
	}
	/////////////////////////////////////////
	// TableModel Interface implementation //
	/////////////////////////////////////////
	transient Vector tableModelListeners = new Vector();
	/**
	 * Listener vectors are transient; the add and fire methods treat null as empty, and add
	 * recreates the vector.
	 */
	transient Vector modelListeners = new Vector(); // really necessary ?
	public
	void setValueAt(Object value, int row, int column)
	{
		// Writes through to the wrapped model, then drops the cache before notifying so listeners
		// that query the bridge see rebuilt values.
		tableModel.setValueAt(value, row, column);
		TableModelEvent e = new TableModelEvent(this,row,column);
		invalidateGraphElements();
		fireTableModelEvent(e);
	}
	//
	public void addTableModelListener(TableModelListener listener)
	{
		if(tableModelListeners==null)
		  tableModelListeners = new Vector();
		tableModelListeners.addElement(listener);
	}
	public void removeTableModelListener(TableModelListener listener)
	{
		tableModelListeners.removeElement(listener);
	}
	//
	public void addGraphModelListener(GraphModelListener listener)
	{
		if(modelListeners==null)
		  modelListeners = new Vector();
		modelListeners.addElement(listener);
	}
	public void removeGraphModelListener(GraphModelListener listener)
	{
		modelListeners.removeElement(listener);
	}
	///////////////////////
	// package methods ///
	//////////////////////
	void fireTableModelEvent(TableModelEvent e)
	{
		// Listeners run in registration order, on the calling thread.
		if(tableModelListeners==null) return;
		for(int i=0; i<tableModelListeners.size(); i++)
		{
			TableModelListener tml = (TableModelListener)tableModelListeners.elementAt(i);
			tml.tableChanged(e);
		}
	}
	void fireGraphModelEvent(GraphModelEvent e)
	{
		if(modelListeners==null) return;
		for(int i=0; i<modelListeners.size(); i++)
		{
			GraphModelListener gml = (GraphModelListener)modelListeners.elementAt(i);
			gml.graphChanged(e);
		}
	}
	// both event :
	void fireModelEvent()
	{
		// Table listeners are told first, then graph listeners.
		TableModelEvent e1 = new TableModelEvent(this);
		fireTableModelEvent(e1);
		GraphModelEvent e2 = new GraphModelEvent(this);
		fireGraphModelEvent(e2);
	}
	//
	public void setLayer(int layer) {}
	/**
	 * Layers are not stored; setLayer discards its argument.
	 */
	public int getLayer() { return 0; }
	//
	public
	byte[] toSerializedForm()
	{
		try
		{
			// Serializes the whole bridge, wrapped table model included, into memory; an
			// IOException is printed and yields null.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(this);
			return bos.toByteArray();
		}
		catch(IOException iox)
		{
			iox.printStackTrace();
			return null;
		}
	}
	public
	Object createClone()
	{
		try
		{
			// Reads back the bytes from toSerializedForm to get an independent copy; any failure
			// prints its trace and returns null.
			ByteArrayInputStream bis = new ByteArrayInputStream(toSerializedForm());
			ObjectInputStream oin = new ObjectInputStream(bis);
			TableGraphBridge cloned = (TableGraphBridge)oin.readObject();
			return cloned;
		}
		catch(IOException iox)
		{
			iox.printStackTrace();
			return null;
		}
		catch(ClassNotFoundException cnfx)
		{
			cnfx.printStackTrace();
			return null;
		}
	}
}
