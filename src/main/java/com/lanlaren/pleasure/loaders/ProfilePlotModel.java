/*
 * Adapts one Profile to the single-column PlotModel and table interfaces, so plot and table views
 * can read its values. Reads go through a StandardProfileModel built in setProfile, which supplies
 * the scaled values for the current viewport, the min/max, the unit and the viewport itself. That
 * window of values is cached in fbuf, fetched lazily by the readers and dropped by setViewport so
 * the next read fetches it for the new viewport. Profile updates, viewport changes and selection
 * or Y-axis changes all go through fireEvent, which bumps the serial number and then notifies
 * table listeners followed by model listeners.
 */
package com.lanlaren.pleasure.loaders;

import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.mvc.ModelListener;
import com.lanlaren.apputil.selection.Selection;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.ControlFlag;
import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.ValueAccessing;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.ProfileEvent;
import com.lanlaren.pleasure.ProfileListener;
import com.lanlaren.pleasure.viewer.ProfileModel;
import com.lanlaren.pleasure.viewer.StandardProfileModel;

import java.awt.Color;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class ProfilePlotModel implements PlotModel, URLProvider, ProfileListener{
	String title;
	boolean enabled = true;
	URLRepresentation urlReps;

	/**
	 * Only setProfile assigns this, so after the no-arg constructor it stays null and most methods
	 * cannot be used until setProfile has run.
	 */
	ProfileModel dataModel;
	/**
	 * Cached scaled window for the current viewport; null means the next reader fetches it again
	 * with getScaledValuesAt(0, 0).
	 */
	ProfileModel.FloatBuffer fbuf;

	Vector listeners = new Vector();	// vector of TableModelListeners.

	public ProfilePlotModel(){
	}

	public ProfilePlotModel(Profile prof){
		setProfile(prof);
	}

	/**
	 * Registers this object with the profile, so later profile changes reach profileUpdated and
	 * then fireEvent.
	 */
	void setProfile(Profile prof){
		dataModel = new StandardProfileModel(prof);
		urlReps = new URLRepresentation(prof.getURL());

		prof.addProfileListener(this);
	}

	public void profileUpdated(ProfileEvent pe){
		fireEvent();
	}

	/**
	 * Goes up on every event, so renderers can tell a changed model by its serial number.
	 */
	int serialNumber = 0;

	public int getSerialNumber(){
		return serialNumber;
	}

	/**
	 * The serial number goes up even while inactive, so a renderer comparing serial numbers still
	 * sees a change that produced no listener calls.
	 */
	protected void fireEvent(){
		serialNumber++;
		if(!active)
			return;
		TableModelEvent te = new TableModelEvent(this);
		for(int i=0; i<listeners.size(); i++){
			TableModelListener l = (TableModelListener)listeners.elementAt(i);
			l.tableChanged(te);
		}
		ModelEvent me = new ModelEvent(this);
		for(int i=0; i<mvcListeners.size(); i++){
			((ModelListener)mvcListeners.elementAt(i)).modelUpdated(me);
		}
	}

	public void addTableModelListener(TableModelListener l){
		listeners.addElement(l);
	}

	public void removeTableModelListener(TableModelListener l){
		listeners.removeElement(l);
	}

	/**
	 * The Float class is looked up once and kept in a static field; the column index is ignored
	 * because the model has one column.
	 */
	public Class getColumnClass(int columnIndex){
		if (floatClass == null)
			floatClass = classForName("java.lang.Float");
		return floatClass;
	}
	static Class floatClass;


	public int getColumnCount(){
		return 1;
	}

	public String getColumnName(int columnIndex){
		return dataModel.getProfile().getName();
	}

	/**
	 * Fetches the window again on every call and replaces the cache; the count returned is
	 * valueSize, the length of the whole profile rather than of the window.
	 */
	public int getRowCount(){
		fbuf = dataModel.getScaledValuesAt(0,0);
		if (fbuf == null)
			return 0;
		return fbuf.valueSize;
	}

	/**
	 * Rows are positions in the whole profile, and the window covers valueOffset up to
	 * valueOffset+nitems-1; e.g. valueOffset 10, nitems 5, offset 2: row 12 reads values[2+12-10]
	 * = values[4], while rows 9 and 15 give null.
	 */
	public Object getValueAt(int rowIndex, int columnIndex){
		if (fbuf == null)
			fbuf = dataModel.getScaledValuesAt(0, 0);
		if (fbuf == null)
			return null;
		if (rowIndex < fbuf.valueOffset)
			return null;
		if (rowIndex >= fbuf.valueOffset + fbuf.nitems)
			return null;
		float f = fbuf.values[fbuf.offset + rowIndex - fbuf.valueOffset];
		return new Float(f);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex){
		return false;
	}

	public void setValueAt(Object val, int rowIndex, int columnIndex){
		throw new RuntimeException("Invalid method call!");
	}

	/**
	 * Midpoint of the data model's min and max, e.g. min 4 and max 10 give 7; the column argument
	 * is ignored.
	 */
	public double getColumnAverage(int ch){
		return (dataModel.getMinAt(0) + dataModel.getMaxAt(0))/2.0;
	}

	public double getColumnMax(int ch){
		return dataModel.getMaxAt(0);
	}

	public double getColumnMin(int ch){
		return dataModel.getMinAt(0);
	}

	/**
	 * Each row holds a single value, so the row average, max and min all return that value.
	 */
	public double getRowAverage(int row){
		return getFloatValueAt(row, 0);
	}

	public double getRowMax(int row){
		return getFloatValueAt(row, 0);
	}

	public double getRowMin(int row){
		return getFloatValueAt(row, 0);
	}

	public boolean isNumberAvailable(int row, int column){
		return true;
	}

	/**
	 * Rows outside the buffered window are written as 0 by getFloatValueAt.
	 */
	public void copyFloatColumnInto(float[] d, int rowOffset, int destOffset, int length, int columnIndex){
		for(int i=0; i<length; i++){
			d[i+destOffset] = getFloatValueAt(i+rowOffset, columnIndex);
		}
	}

	/**
	 * getFloatValueAt ignores the column index, so every slot written here gets the same value for
	 * the row.
	 */
	public void copyFloatRowInto(float[] d, int columnOffset, int destOffset, int length, int rowIndex){
		for(int i=0; i<length; i++){
			d[i+destOffset] = getFloatValueAt(rowIndex, i+columnOffset);
		}
	}

	/**
	 * Follows the same window rule as getValueAt, but returns 0 instead of null for rows outside
	 * the window or when no buffer can be fetched.
	 */
	public float getFloatValueAt(int rowIndex, int columnIndex){
		if (fbuf == null)
			fbuf = dataModel.getScaledValuesAt(0, 0);
		if (fbuf == null)
			return 0;
		if (rowIndex < fbuf.valueOffset)
			return 0;
		if (rowIndex >= fbuf.valueOffset + fbuf.nitems)
			return 0;
		return fbuf.values[fbuf.offset + rowIndex - fbuf.valueOffset];
	}

	public String getTitle(){
		return title;
	}

	public boolean isEnabled(){
		return enabled;
	}

	public void setEnabled(boolean b){
		enabled = b;
	}

	public void setCurrentColumnMinmax(int column, double min, double max){
    //not yet implemented.
	}

	/**
	 * The horizontal part of the viewport (x, width) becomes the index range; getValueRange uses
	 * the vertical part (y, height) in the same way.
	 */
	public AlphaRange getIndexRange(int col){
		Rect2D vport = getViewport();
		return new AlphaRange(vport.x, vport.width);
	}

	public AlphaRange getValueRange(int col){
		Rect2D vport = getViewport();
		return new AlphaRange(vport.y, vport.height);
	}

	public Color getColumnColor(int column){
		return Color.green;
	}

	public String getColumnDescription(int col){
		return getDescription();
	}

	public String getColumnUnit(int col){
		return dataModel.getUnitAt(0);
	}

	public boolean isColumnPlottable(int col){
		return true;
	}

	public int getPlottableColumnCount(){
		return 1;
	}

	public int getPlottableColumnAt(int index){
		return 0;
	}

	public int[] getPlottableColumns(){
		return new int[]{0};
	}

	/*
	 * PlotModel fill forms: (buffer, offset, length, [range], column, [flag]); the profile holds
	 * one column, and every form reads the buffered window from its start.
	 */
	public int fillXValuesInto(float[] buffer, int column){
		return fillXValuesInto(buffer, 0, buffer.length, column);
	}
	public int fillXValuesInto(float[] buffer, int offset, int length, int column){
		return fillXValuesInto(buffer, offset, length, AlphaRange.unit, column, null);
	}
	public int fillXValuesInto(float[] buffer, AlphaRange range, int column){
		return fillXValuesInto(buffer, 0, buffer.length, range, column, null);
	}
	public int fillXValuesInto(float[] buffer, int offset, int length, AlphaRange range, int column){
		return fillXValuesInto(buffer, offset, length, range, column, null);
	}
	/**
	 * Range and flag are ignored; length is limited to the number of buffered items, e.g. 100
	 * requested with nitems 40 writes and returns 40. Reading always starts at the first buffered
	 * item.
	 */
	public int fillXValuesInto(float[] buffer, int offset, int length, AlphaRange range, int column, ControlFlag flag){
		length = Math.min(length, getColumnPlotCount(column));
		fillXValuesInto(buffer, 0, offset, length, column);
		return length;
	}
	public int fillYValuesInto(float[] buffer, int column){
		return fillYValuesInto(buffer, 0, buffer.length, column);
	}
	public int fillYValuesInto(float[] buffer, int offset, int length, int column){
		return fillYValuesInto(buffer, offset, length, AlphaRange.unit, column, null);
	}
	public int fillYValuesInto(float[] buffer, AlphaRange range, int column){
		return fillYValuesInto(buffer, 0, buffer.length, range, column, null);
	}
	public int fillYValuesInto(float[] buffer, int offset, int length, AlphaRange range, int column){
		return fillYValuesInto(buffer, offset, length, range, column, null);
	}
	public int fillYValuesInto(float[] buffer, int offset, int length, AlphaRange range, int column, ControlFlag flag){
		length = Math.min(length, getColumnPlotCount(column));
		fillYValuesInto(buffer, 0, offset, length, column);
		return length;
	}

	/**
	 * Copies raw buffered values starting srcIndex items into the window; the caller must keep
	 * srcIndex+length within nitems.
	 */
	public void fillYValuesInto(float[] yValues, int srcIndex, int destOffset, int length, int col){
		if (fbuf == null)
			fbuf = dataModel.getScaledValuesAt(0, 0);
		if (fbuf == null)
			return;
		System.arraycopy(fbuf.values, fbuf.offset + srcIndex, yValues, destOffset, length);
	}

	/**
	 * Each x is the item's position in the whole profile divided by valueSize, e.g. valueSize 200,
	 * valueOffset 50, srcIndex 0: the first x is 50/200 = 0.25.
	 */
	public void fillXValuesInto(float[] xValues, int srcIndex, int destOffset, int length, int col){
		if (fbuf == null)
			fbuf = dataModel.getScaledValuesAt(0, 0);
		if (fbuf == null)
			return;
		int vsize = fbuf.valueSize;
		int vstart = fbuf.valueOffset;
		for(int i=0; i<length; i++){
			xValues[i+destOffset] = (float)(i+srcIndex + fbuf.valueOffset)/vsize;
		}
	}

	/**
	 * The number of values in the current window, not in the whole profile; 0 when no buffer is
	 * available.
	 */
	public int getColumnPlotCount(int column){
		if (fbuf == null)
			fbuf = dataModel.getScaledValuesAt(0, 0);
		if (fbuf == null)
			return 0;
		return fbuf.nitems;
	}

	public Rect2D getViewport(){
		return dataModel.getViewport();
	}

	/**
	 * Clearing the cache here is what makes the next read fetch the scaled window for the new
	 * viewport.
	 */
	public void setViewport(Rect2D vport){
		dataModel.setViewport(vport);
		fbuf = null;
		fireEvent();
	}

	public Rect2D getSubViewportAt(int index){
		throw new RuntimeException("This method should not be used!");
	}

	public void setSubViewportAt(Rect2D vport, int index){
		throw new RuntimeException("This method should not be used!");
	}

	public String getName(){
		return dataModel.getProfile().getName();
	}

	public String getDescription(){
		return dataModel.getProfile().getDescription();
	}

	public URLRepresentation getURLRepresentation(){
		return urlReps;
	}

	public Indexing getColumnIndexing(int col){
		return null;
	}

	public Indexing getIndexing(){
		return null;
	}

	/**
	 * Viewport y and height are fractions of the column's full min..max range, e.g. min 0, max
	 * 100, y 0.2, height 0.5 give 20 here and 70 in getCurrentColumnMax.
	 */
	public double getCurrentColumnMin(int col){
		Rect2D vport = getViewport();
		double max = getColumnMax(col);
		double min = getColumnMin(col);
		return min + vport.y*(max - min);
	}

	public double getCurrentColumnMax(int col){
		Rect2D vport = getViewport();
		double max = getColumnMax(col);
		double min = getColumnMin(col);
		return min + (vport.y + vport.height)*(max - min);
	}

	/**
	 * Inverse of getCurrentColumnMin and getCurrentColumnMax, e.g. full range 0..100 with min 20
	 * and max 70 sets y 0.2 and height 0.5. It then goes through setViewport, which drops the
	 * cache and fires an event.
	 */
	public void setCurrentColumnMinMax(int col, double min, double max){
		Rect2D vport = getViewport();
		double gmax = getColumnMax(col);
		double gmin = getColumnMin(col);
		vport.y = (min - gmin)/(gmax - gmin);
		vport.height = (max - min)/(gmax - gmin);
		setViewport(vport);
	}

	public boolean isValueAccessingAvailable(){
		return false;
	}

	public double getValueAccessingPosition(){
		return 0;
	}

	public void setValueAccessingPosition(double position){
	}

	public ValueAccessing getValueAccessing(){
		return null;
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so callers need
	 * no try block.
	 */
	static Class classForName(String clsname){
		Class c=null;
		try{
			c = Class.forName(clsname);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
		return c;
	}

	/*
	 * Selection, Y axis, activity and model listeners, kept as in DefaultPlotModel.
	 */
	Vector selection = new Vector();
	/**
	 * Listeners reached by fireEvent after the table listeners, each getting one ModelEvent per
	 * event.
	 */
	Vector mvcListeners = new Vector();
	int yAxisColumn = -1;
	/**
	 * While false, fireEvent only bumps the serial number and notifies no listener.
	 */
	boolean active = true;

	public void selectAll(){
		setSelection(Selection.all);
	}
	public void clearSelection(){
		selection.removeAllElements();
		fireEvent();
	}
	public int getSelectionCount(){
		return selection.size();
	}
	public Selection getSelectionAt(int index){
		return (Selection)selection.elementAt(index);
	}
	/**
	 * Replaces any earlier selections with at most one; a null argument just clears them.
	 */
	public void setSelection(Selection sel){
		selection.removeAllElements();
		if(sel != null)
			selection.addElement(sel);
		fireEvent();
	}
	public void addSelection(Selection sel){
		selection.addElement(sel);
		fireEvent();
	}
	public int getYAxisColumn(){
		return yAxisColumn;
	}
	public void setYAxisColumn(int column){
		yAxisColumn = column;
		fireEvent();
	}
	public void setColumnColor(Color color, int column){
	}
	public void setValueAccessingAvailable(boolean yes){
	}
	public boolean isActive(){
		return active;
	}
	/**
	 * Changing this fires nothing, so listeners learn of changes made while inactive only at the
	 * next fired event.
	 */
	public void setActive(boolean active){
		this.active = active;
	}
	public void fireModelEvent(){
		fireEvent();
	}
	public void addModelListener(ModelListener l){
		mvcListeners.addElement(l);
	}
	public void removeModelListener(ModelListener l){
		mvcListeners.removeElement(l);
	}

	public boolean isColumnVisible(int col){
		return true;
	}

	public void setColumnVisible(boolean b, int col){
		//imcomplete
	}

}
