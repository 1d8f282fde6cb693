package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.mvc.ModelListener;
import com.lanlaren.apputil.net.CacheManager;
import com.lanlaren.apputil.net.DownloadEvent;
import com.lanlaren.apputil.net.DownloadListener;
import com.lanlaren.apputil.net.DownloadScheduler;
import com.lanlaren.apputil.selection.Selection;
import com.lanlaren.apputil.util.IntVector;
import com.lanlaren.apputil.util.TimeComponent;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.ColorAssigner;
import com.lanlaren.dataview.ControlFlag;
import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.IndexingFactory;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.ProfiledPlotModel;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.ValueAccessing;
import com.lanlaren.dataview.ValueSource;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

import java.awt.Color;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 *
 * <code>TrendDataPlotModel</code> is a multi-column data model holding one
 * or more {@link TrendData TrendData}. Data can be read through the fill
 * methods used for plotting (see {@link ValueAccessing}), or through the
 * {@link javax.swing.table.TableModel} interface.
 * <p>
 * Data selections and viewport (zooming) settings are also held by this
 * model.
 * <p>
 * A <code>setActive</code> method call can be used to prevent firing
 * events while a series of editing goes on.
 *
 */
 
public class TrendDataPlotModel
  extends AbstractTableModel
  implements ProfiledPlotModel,
             TimeComponent,
             DownloadListener,
             CloneableObject {

  static final boolean debug = false;

  String title;
  int rowCount;
  int columnCount;

  boolean enabled   = true;

  int yAxisColumn = -1;

  TrendData[] trendData;
  Rect2D[] subViewport;
  boolean[] columnVisible;
  Color[] columnColor;
  Minmax[] columnMinmax;

  Vector selection   = new Vector();
  Vector mvcListeners = new Vector();
  boolean active      = true;

  int[] columnOffset;
  int[] columnValueCount;
  int[] plottableColumns;

  Rect2D viewport   = new Rect2D(0, 0, 1, 1);
  Indexing indexing;

  boolean valueAccessingAvailable = true;

  ValueAccessing valueAccessing;
  double valueAccessingPosition = 0.5;

  int serialNumber = 0;

  /**
   * Constructs an empty <code>TrendDataPlotModel</code>.
   */
  public TrendDataPlotModel() {
  }

  /**
   * Constructs a <code>TrendDataPlotModel</code> with a uniform time
   * indexing over the specified range.
   * @param range  the time range of the new model.
   */
  public TrendDataPlotModel(TimeRange range) {
    indexing = IndexingFactory.getUniformTimeIndexing(range);
  }

  /**
   * Constructs a <code>TrendDataPlotModel</code> from a data fragment.
   */
  public TrendDataPlotModel(DataFragment frag) {
    setData(frag.getTrendData(), frag.getRange());
  }
  
  /**
   * Constructs a <code>TrendDataPlotModel</code> from a single
   * <code>TrendData</code>.
   */
  public TrendDataPlotModel(TrendData trendData) {
    setData(trendData, null);
  }

  /**
   * Constructs a <code>TrendDataPlotModel</code> from an array of
   * <code>DataFragment<code>s.
   */
  public TrendDataPlotModel(DataFragment[] frags) {
    TrendData[] trends = new TrendData[frags.length];
    AlphaRange[] ranges = new AlphaRange[frags.length];
    for (int i=0; i<trends.length; i++) {
      trends[i] = frags[i].getTrendData();
      ranges[i] = frags[i].getRange();
    }
    setData(trends, ranges);
  }
  
  /**
   * Constructs a <code>TrendDataPlotModel</code> from a TrendData array.
   */
  public TrendDataPlotModel(TrendData[] trendData) {
    setData(trendData, null);
  }

  /**
   * Constructs a <code>TrendDataPlotModel</code> from a set of
   * <code>TrendData</code> objects in a <code>Vector</code>.
   */
  public TrendDataPlotModel(Vector v) {
    setData(v, null);
  }

  /**
   * Reset this plot model with a new data.
   * If a range is given, the viewport, the value accessing position and
   * a {@link com.lanlaren.apputil.selection.Selection Selection} are set
   * according to that range.
   */
  public void setData(TrendData td, AlphaRange range) {
    if (range != null) {
      // The range is not passed on, so subviewports stay at unit. The range only drives the
      // viewport, the accessing position and the selection.
      setData(new TrendData[] {td}, null);

      // create a viewport and selection based on data range
      double x1 = range.alpha;
      double w = range.width;
      // The viewport shows the range with a 10% margin on each side. Example: alpha 0.4, width 0.2
      // gives x 0.38 and width 0.24.
      setViewport(new Rect2D(x1 - w*0.1, 0, w*1.2, 1));
      this.valueAccessingPosition = x1 + w/2;
      addSelection(new Selection(range, null));

    }
    else {
      setData(new TrendData[] {td}, null);
    }
    setTitle(null);
  }
  
  /**
   * Set trend data with each associated a specified data range.
   * The "trendData[i]" will be set with its range given by "ranges[i]".
   * This method is used to construct data model using data fragments.
   */
  public void setData(Vector v, AlphaRange[] ranges) {
    TrendData[] trendDatas = new TrendData[v.size()];
    v.copyInto(trendDatas);
    setData(trendDatas, ranges);
  }

  /**
   * Set trend data with each associated a specified data range.
   * The "trendData[i]" will be set with range of "ranges[i]".
   * This method is used to construct data model using an array of
   * data fragments. 
   */
  public void setData(TrendData[] trendDatas, AlphaRange[] ranges) {

    this.viewport = new Rect2D(0, 0, 1, 1);

    int columns = trendDatas.length;
    this.trendData = trendDatas;

    // The subViewport array is reused if it is large enough. Entries beyond the current column
    // count keep their old rectangles.
    if (subViewport==null || subViewport.length<columns)
      subViewport = new Rect2D[columns];

    for (int i=0; i<columns; i++) {
      if (ranges==null) {
        subViewport[i] = new Rect2D(0, 0, 1, 1);
      }
      else {
        double x = ranges[i].alpha;
        double w = ranges[i].width;

        subViewport[i] = new Rect2D(x, 0, w, 1);
      }
    }

    // ensureColumnSize only grows arrays. columnCount here is still the old count, so visibility,
    // color and minmax of existing columns carry over to the new data.
    ensureColumnSize(columns);
    updateInternals();

    yAxisColumn = -1;
    valueAccessingPosition = 0.5;

    clearSelection();

    if (ranges!=null) {

      Indexing iTo = getIndexing();

      for (int i=0;i<columns; i++) {

        // Each fragment range is clipped into the model's unified indexing, so the selection is in
        // model alpha coordinates.
        AlphaRange r =
          iTo.getClipperFor(trendData[i].getIndexing()).getClipBy(ranges[i]);

        addSelection(new Selection(r, null));
      }
    }

    // With a single column, the Y axis follows it. Otherwise no column controls the Y axis.
    if (columns==1)
      yAxisColumn = 0;

    setTitle(null);
  }

  protected void updateInternals() {
    
    int columns = trendData==null ? 0 : trendData.length;
    this.columnCount = columns;

    IntVector pColumns = new IntVector();
    for (int i=0; i<columns; i++) {
      if (trendData[i]==null) {
        // skip
      }
      else
        pColumns.addElement(i);
    }

    int plottables = pColumns.size();
    this.plottableColumns = new int[plottables];
    pColumns.copyInto(plottableColumns);

    columnOffset = new int[columns];
    columnValueCount = new int[columns];


    // With no plottable column, indexing is null, so callers that cast getIndexing() to
    // TimeIndexing fail. With one column, rows map one to one onto its values. With several, each
    // column is mapped onto a shared sampling through columnOffset and columnValueCount.
    switch (plottables) {
    case 0:
      this.indexing = null;
      this.rowCount = 0;
      break;
    case 1:
      TrendData d = trendData[plottableColumns[0]];
      this.indexing = d.getIndexing();
      this.rowCount = d.getValueCount();
      columnOffset[plottableColumns[0]] =0;
      columnValueCount[plottableColumns[0]] = d.getValueCount();
      break;

    default:

      // A copy of the first column's indexing is unified with the others. Without the copy, unify
      // would change the first TrendData's own indexing.
      this.indexing = trendData[plottableColumns[0]].getIndexing().create();

      for (int i=1; i<plottables; i++) {
        indexing.unify(trendData[plottableColumns[i]].getIndexing());
      }

      //
      // map all profiles onto a single uniform sampling
      //

      if (indexing instanceof TimeIndexing) {

        TimeIndexing tIndexing = (TimeIndexing) indexing;
        double minInterval = Double.MAX_VALUE;

        for (int i=0; i<plottables; i++) {
          int column = plottableColumns[i];
          TrendData spectrum = trendData[column];

          double interval =
            ((TimeIndexing) spectrum.getIndexing())
            .samplingIntervalOf(spectrum.getValueCount());

          if (interval < minInterval)
            minInterval = interval;
        }

        // The row count comes from the finest sampling interval among the columns. The coarser
        // columns are stretched over this grid, so no column loses resolution.
        long duration = tIndexing.samplingCountOf(minInterval);

        rowCount = (int) duration;

        TimeRange morphTimeRange = tIndexing.getTimeRange();

        for (int i=0                ; i<plottables; i++) {
          int column = plottableColumns[i];
          TrendData spectrum = trendData[column];

          TimeRange oldTimeRange =
            ((TimeIndexing) spectrum.getIndexing()).getTimeRange();

          // This is the column's start relative to the unified range, as a fraction of its
          // duration. It is negative if the column starts before the unified start.
          double dx =
            (double) (oldTimeRange.start - morphTimeRange.start) /
            morphTimeRange.duration;

          double dw =
            (double) oldTimeRange.duration / morphTimeRange.duration;

          // Offset and count are rounded to the nearest row. Example: with 1000 rows and a column
          // starting a quarter of the way in and covering half the span, dx=0.25 and dw=0.5, so
          // the offset is 250 and the count is 500.
          columnOffset[column] = (int) (duration *dx + 0.5);
          columnValueCount[column] = (int) (duration *dw + 0.5);

        }
      }
      break;
    }
  }

  protected void ensureColumnSize(int size) {

    // This checks the old columnCount, not the array lengths. The arrays must already match
    // columnCount, or the guard skips growing them.
    if (columnCount>=size)
      return;

    _ensureColumnSize(size);
  }

  void _ensureColumnSize(int size) {

    int sizeTrendData  = trendData==null  ? 0 : trendData.length;

    if (sizeTrendData < size) {//---ensure trendData

      TrendData[] trendData = new TrendData[size];
      for (int i=0; i<sizeTrendData; i++)
        trendData[i] = this.trendData[i];

      this.trendData = trendData;
    }

    int sizeSubViewport = subViewport==null ? 0 : subViewport.length;
    if (sizeSubViewport<size) {

      Rect2D[] subViewport = new Rect2D[size];
      for (int i=0; i<sizeSubViewport; i++)
        subViewport[i] = this.subViewport[i];

      this.subViewport = subViewport;
    }

    int sizeColumnVisible=columnVisible==null ? 0 : columnVisible.length;
    if (sizeColumnVisible<size) {

      boolean[] columnVisible = new boolean[size];
      for (int i=0; i<sizeColumnVisible; i++)
        columnVisible[i] = this.columnVisible[i];

      this.columnVisible = columnVisible;
      // New columns start visible and get default colors and initial minmax. Existing entries are
      // copied, not reset.
      for (int i=sizeColumnVisible; i<size; i++)
        columnVisible[i] = true;
    }

    int sizeColumnColor = columnColor==null ? 0 : columnColor.length;
    if (sizeColumnColor<size) {

      Color[] columnColor = new Color[size];
      for (int i=0; i<sizeColumnColor; i++)
        columnColor[i] = this.columnColor[i];

      this.columnColor = columnColor;

      ColorAssigner ca = ColorAssigner.getDefault();
      for (int i=sizeColumnColor; i<size; i++)
        columnColor[i] = ca.getColorAt(i);
    }

    int sizeColumnMinmax = columnMinmax==null ? 0 : columnMinmax.length;
    if (sizeColumnMinmax<size) {

      Minmax[] columnMinmax = new Minmax[size];
      for (int i=0; i<sizeColumnMinmax; i++)
        columnMinmax[i] = this.columnMinmax[i];

      this.columnMinmax = columnMinmax;

      for (int i=sizeColumnMinmax; i<size; i++)
        columnMinmax[i] = getInitialColumnMinmax(i);
    }

    // column offsets
    int sizeColumnOffset = columnOffset==null ? 0 : columnOffset.length;
    if (sizeColumnOffset < size) {

      int columnOffsetNew[] = new int[size];
      for (int i=0; i<sizeColumnOffset; i++)
        columnOffsetNew[i] = columnOffset[i];

      columnOffset = columnOffsetNew;
    }

    // column value counts
    int sizeColumnValueCount =
      columnValueCount==null ? 0 : columnValueCount.length;
    if (sizeColumnValueCount < size) {

      int columnValueCountNew[] = new int[size];
      for (int i=0; i<sizeColumnValueCount; i++)
        columnValueCountNew[i] = columnValueCount[i];

      columnValueCount = columnValueCountNew;
    }
  }
  
  /**
   * Set the <code>TrendData</code> for a specified column.
   * If the same <code>TrendData</code> is already held by this model,
   * it is removed from its old column and its minmax setting is reused
   * for the new column.
   */
  public void setTrendDataAt(TrendData td, int col) {

    // Events are held back while the columns are edited, then one event is fired at the end.
    // removeTrendData fires one too, but it is suppressed while inactive.
    setActive(false);

    { int olderColumn = removeTrendData(td);

      ensureColumnSize(col+1);
      this.trendData[col] = td;

      if (olderColumn==-1)
        this.columnMinmax[col] = this.getInitialColumnMinmax(col);
      else
        this.columnMinmax[col] = this.columnMinmax[olderColumn];
    }

    updateInternals();
    setActive(true);

    fireEvent();
  }

  /**
   * Remove a trend data from this instance.
   * If the specified <code>TrendData</code> is owned by this instance,
   * the trend will be removed and the index of the column where the 
   * specified <code>TrendData</code> is returned as the result. 
   * If this model does not own the specified <code>TrendData</code>, 
   * <code>-1</code> is returned.
   */
  public int removeTrendData(TrendData trendData) {
    int outColumn = -1;

    for (int i=0; i<columnCount; i++) {
      TrendData td = this.trendData[i];
      if (td==null)
        continue;
      else if (td.equals(trendData)) {
        this.trendData[i] = null;
        outColumn = i;
      }
    }

    if (outColumn!=-1) {
      updateInternals();
      fireEvent();
    }

    return outColumn;
  }

  /**
   * Returns the <code>TrendData</code> associated with a column.
   */
  public TrendData getTrendDataAt(int col) {
    return col >= 0 && col < columnCount ? trendData[col] : null;
  }

  /**
   * Finds a column containing the specified <code>TrendData</code>.
   */
  public int columnOf(TrendData trendData) {

    for (int i=0; i<columnCount; i++) {

      TrendData td = this.trendData[i];

      if (td==null)
        continue;
      else if (td.equals(trendData))
        return i;
    }

    return -1;
  }

  /**
   * Adds a selection in a specified <code>TimeRange</code>.
   * @return the <code>Selection</code> object created by this method call.
   */
  public Selection addSelection(TimeRange range) {

    // This requires a TimeIndexing. A model with no plottable column has null indexing and fails
    // here.
    TimeRange tr = ((TimeIndexing) this.getIndexing()).getTimeRange();

    AlphaRange r = tr.getClipperFor(range);
    Selection result = new Selection(r, null);

    addSelection(result);

    fireEvent();

    return result;
  }

  //////////////
  //
  // TableModel interface
  //

  /**
   * Returns the number of rows served by this model.
   */
  public int getRowCount() {
    return rowCount;
  }

  /**
   * Returns the number of columns served by this model.
   * @return the number of <code>TrendData</code> in this model.
   */
  public int getColumnCount() {
    return columnCount;
  }

  public Object getValueAt(int row, int column) {

    int count = columnValueCount[column];
    if (count==0)
      return null;

    ValueSource vs = trendData[column];
    int prof_count = vs.getValueCount();

    // This maps a model row to the column's own value index. Example: offset 250, count 500, 100
    // values: row 300 gives round(50*100/500) = 10. Rows outside the column's span give an index
    // outside [0, prof_count) and return null.
    int index = (int) Math.round(
      ((double) (row - columnOffset[column]) *prof_count) /count);
    if (index<0)
      return null;
    else if (index>=prof_count)
      return null;

    return vs.getValueAt(index);
  }

  //
  //---end of TableModel interface

  /**
   * Return the average value among the data served by a specified column.
   * @param column an integer in <code>[0, getColumnCount()-1]</code>
   */
  public double getColumnAverage(int column) {

    double min = getColumnMin(column);
    double max = getColumnMax(column);

    return (min + max)/2;
  }
  
  /**
   * Returns the minimum data value available for a specified column.
   * <code>0</code> is returned if no minmax is set for the column.
   *
   * @param column  an integer in <code>[0, getColumCount()-1]</code>.
   */
  public double getColumnMin(int column) {

    Minmax m = getColumnMinmax(column);
    return m==null ? 0 : m.min;
  }

  /**
   * Returns the maximum data value available for a specified column.
   * <code>0</code> is returned if no minmax is set for the column.
   *
   * @param column  an integer in <code>[0, getColumCount()-1]</code>.
   */
  public double getColumnMax(int column) {

    Minmax m = getColumnMinmax(column);
    return m==null ? 0 : m.max;
  }

  /**
   * Returns the default way of minimum/maximum value ranging used
   * with this plot model.
   * The initial range depends on the information held in a
   * <code>ChannelPropDB</code>. 
   */
  public Minmax getInitialColumnMinmax(int column) {
    Minmax mn;
    TrendData trend = trendData[column];

    /*
    See if specified in channel database
    */
    if (trend==null)
      mn = new Minmax(0.0, 1.0);

    else {
      String url = trend.getURLRepresentation().toURLString();
      ChannelPropDB db = DatabaseManager.getChannelPropDB();
      mn = db.getUserMinmaxFor(url);

      if (mn == null)
        mn = db.getDefaultMinmaxFor(url);
    }

    return mn;
  }

  public double getRowAverage(int row) {
    return 0.5;
  }

  public double getRowMin(int row) {
    return 0;
  }

  public double getRowMax(int row) {
    return 1;
  }

  public boolean isNumberAvailable(int row, int column) {

    int count = columnValueCount[column];
    if (count==0)
      return false;

    TrendData vs = trendData[column];
    int prof_count = vs.getValueCount();

    // Integer division truncates here, while getValueAt and getFloatValueAt round. Near the span
    // edges this can disagree with what they return. The int product can also overflow for very
    // large row and value counts.
    int index = ((row - columnOffset[column]) *prof_count) /count;
    if (index<0)
      return false;
    else if (index>=prof_count)
      return false;

    return true;
  }

  public void copyFloatColumnInto(float[] dest, int destOffset,
                                  int srcOffset, int length, int column) {

    TrendData vs = trendData[column];

    if (vs.getIndexing().equals(this.indexing))
      vs.copyInto(dest, destOffset, srcOffset, length);
    else {

      // This is the ratio of column values to model rows. destOffset is treated as a model row
      // position and is shifted by the column offset before scaling.
      double factor = ((double) vs.getValueCount()) / columnValueCount[column];

      int newDestOffset = (int) Math.round(
        factor * (destOffset - columnOffset[column]) );

      int newLength = (int) Math.round(factor * length);

      vs.resampleInto(dest, newDestOffset, srcOffset, newLength, length);
    }
  }

  public void copyFloatRowInto(float[] dest, int srcOffset,
                               int destOffset, int length, int row) {

    for (int i=0; i<length; i++)
      dest[destOffset +i] =  getFloatValueAt(row, srcOffset +i);
  }

  public float getFloatValueAt(int row, int column) {
    int count = columnValueCount[column];
    if (count==0)
      return 0;

    TrendData vs = trendData[column];
    int prof_count = vs.getValueCount();

    int index =  (int) Math.round(
      ((double) (row - columnOffset[column]) *prof_count) /count);
    if (index<0)
      return 0;
    else if (index>=prof_count)
      return 0;

    return vs.getFloatValueAt(index);
  }

  /**
   * Gets the title string for this plot model.
   */
  public String getTitle() {
    return title;
  }

  /**
   * Sets a title for this model.
   */
  public void setTitle(String s) {
    this.title = s;
    fireEvent();
  }

  public Color getColumnColor(int column) {
    return columnColor[column];
  }

  /**
   * Sets the color representing a column.
   */
  public void setColumnColor(Color c, int column) {
    columnColor[column] = c;
  }

  public Minmax getColumnMinmax(int column) {
    return columnMinmax[column];
  }

  public void setColumnMinmax(Minmax m, int column) {
    // This copies into the existing Minmax rather than replacing it, so the column must already
    // have one. Holders of the returned object see the change.
    columnMinmax[column].set(m);
  }

  /**
   * Returns the name of a specified column.
   * @param column an integer in <code>[0, getColumnCount()-1]</code>.
   */
  public String getColumnName(int column) {
    TrendData td = trendData[column];
    if (td==null)
      return null;
    else
      return td.getName();
  }

  /**
   * Returns the description for a profile corresponding to a column.
   * @param column an integer in <code>[0, getColumnCount()-1]</code>.
   */
  public String getColumnDescription(int column) {
    TrendData td = trendData[column];
    if (td==null)
      return null;
    else
      return td.getDescription();
  }

  public String getColumnUnit(int column) {
    TrendData td = trendData[column];
    if (td==null)
      return null;
    else
      return td.getValueUnit().getUnitString();
  }

  public Indexing getIndexing() {
    return indexing;
  }

  /**
   * Predicates whether a specified column can be plotted in this model.
   */
  public boolean isColumnPlottable(int column) {
    return this.trendData[column] != null ? true : false;
  }
  
  public int getYAxisColumn() {
    return yAxisColumn;
  }

  /**
   * Sets the column to be used for controlling Y-axis format.
   * @param column  an integer in <code>[0, columnCount-1]</code>.
   */
  public void setYAxisColumn(int column) {
    this.yAxisColumn = column;
    fireEvent();
  }

  public int fillXValuesInto(float[] dest, int offset) {
    return this.fillXValuesInto(dest, 0, dest.length, offset);
  }

  public int fillXValuesInto(float[] dest, int offset, int length,
                             int paramLevel) {
    return this.fillXValuesInto(dest, offset, length,AlphaRange.unit, paramLevel);
  }

  public int fillXValuesInto(float[] dest, AlphaRange range, int paramLevel) {
    // The given range is ignored and the unit range is used.
    return fillXValuesInto(dest, 0, dest.length, AlphaRange.unit, paramLevel);
  }

  public int fillXValuesInto(float[] dest,
                             int offset,
                             int length,
                             AlphaRange range,
                             int paramLevel) {
    return fillXValuesInto(dest, offset, length, range,
                           0, paramLevel, null);
  }

  public int fillXValuesInto(float[]     dest,
                             int         offset,
                             int         length,
                             AlphaRange  range,
                             int         paramLevel,
                             ControlFlag flag) {
    return fillXValuesInto(dest, offset, length, range,
                           0, paramLevel, flag);

  }

  public int fillYValuesInto(float[] dest, int plotLength) {
  return fillYValuesInto(dest, 0, dest.length, plotLength);
}

  public int fillYValuesInto(float[] dest, int offset, int length,
                             int plotLength) {
  return fillYValuesInto(dest, offset, length,AlphaRange.unit, plotLength);
}

  public int fillYValuesInto(float[] dest,
                             AlphaRange range,
                             int plotLength) {
    // The given range is ignored here and in the next overload; the unit range is passed on.
    return fillYValuesInto(dest, 0, dest.length, AlphaRange.unit, plotLength);
  }

  public int fillYValuesInto(float[] dest,
                             int offset, int length,
                             AlphaRange range, int plotLength) {
    return fillYValuesInto(dest, offset, length, AlphaRange.unit,
                           plotLength, null);
  }

  public int fillYValuesInto(float[] dest,
                             int offset, int length,
                             AlphaRange range, int plotLength,
                             ControlFlag flag) {
    return fillYValuesInto(dest, offset, length, range,
                           0,
                           plotLength, flag);
  }

  /**
   * Return the number of X samples afforded by a specified column.
   * @param column an integer in [0, getColumnCount()-1]
   * @return the number of rows covered by the current X-range of the column.
   */
  public int getColumnPlotCount(int column) {
    return (int) Math.round(getIndexRange(column).width *getRowCount());
  }

  /**
   * Return the X-range of a specified column.
   * @param column an integer in <code>[0, getColumnCount()-1]</code>
   * @return <code>AlphaRange</code> object containing the column X-range.
   */
  public AlphaRange getIndexRange(int column) {

    double alpha = viewport.x;
    double width = viewport.width;
    Rect2D sub;
    if ((sub = subViewport[column])!=null) {
      // The sub-viewport maps the shared viewport into the column's own range. Example: sub x 0.5,
      // width 0.5 with viewport x 0.2, width 0.5 gives alpha 0.6 and width 0.25.
      alpha = sub.x + sub.width *alpha;
      width = sub.width *width;
    }
    return new AlphaRange(alpha, width);
  }

  /**
   * Return the Y-range of a specified column.
   * @param column an integer in <code>[0, getColumnCount()-1]</code>
   * @return <code>AlphaRange</code> object containing the column Y-range.
   */
  public AlphaRange getValueRange(int column) {

    double alpha = viewport.y;
    double height = viewport.height;
    Rect2D sub;
    if ((sub = subViewport[column])!=null) {
      alpha = sub.y + sub.height *alpha;
      height = sub.height *height;
    }

    return new AlphaRange(alpha, height);
  }

  /**
   * Return the minimum of Y range available in a plot 
   * controlled by a specified column.
   * @param column an integer in <code>[0, getColumnCount()-1]</code>
   */
  public double getCurrentColumnMin(int column) {
    Minmax m = getCurrentColumnMinmax(column);
    return m==null ? getColumnMin(column) : m.min;
  }

  /**
   * Return the maximum of Y range available in a plot 
   * controlled by a specified column.
   * @param column an integer in <code>[0, getColumnCount()-1]</code>
   */
  public double getCurrentColumnMax(int column) {
    Minmax m = getCurrentColumnMinmax(column);
    return m==null ? getColumnMax(column) : m.max;
  }

  public Minmax getCurrentColumnMinmax(int column) {

    AlphaRange vr = getValueRange(column);
    Minmax columnMinmax = getColumnMinmax(column);

    if (columnMinmax==null)
      return null;
    else {
      // This scales the column minmax by the Y value range. Example: minmax 0..100 with vr alpha
      // 0.2 and width 0.5 gives 20..70.
      double v = columnMinmax.max - columnMinmax.min;
      double min = columnMinmax.min + v *vr.alpha;
      double max = min + v *vr.width;

      return new Minmax(min, max);
    }
  }

  public void setCurrentColumnMinmax(int column, double min, double max) {

    Rect2D vp = this.viewport;

    double m = min;
    double w = max;
    // This inverts getCurrentColumnMinmax. The sub-viewport y and height are chosen so that, under
    // the current viewport, the column shows min..max. The variable w holds max, not a width. The
    // column must have a non-null minmax, and the viewport height must be nonzero.
    double h = (max - min) /vp.height;
    double y = m - h*vp.y;

    Rect2D sp = this.subViewport[column];

    if (sp==null) {
      sp = new Rect2D(0,0,1,1);
      this.subViewport[column] = sp;
    }

    Minmax columnMinmax = getColumnMinmax(column);
    h = columnMinmax.max - columnMinmax.min;

    sp.y = (y - columnMinmax.min) / h;
    sp.height = (w - m) /vp.height /h;

    fireEvent();
  }

  /**
   * Return the number of plottable columns in this model.
   * Plottable column is a column that has its <code>TrendData</code> properly
   * inserted.
   */
  public int getPlottableColumnCount() {
    return plottableColumns==null ? 0 : plottableColumns.length;
  }

  /**
   * Returns the column number of the specified plottable column index.
   * @param columnIndex  an integer in <code>[0, getPlottableColumnCount()-1]</code>
   */
  public int getPlottableColumnAt(int columnIndex) {
    return plottableColumns[columnIndex];
  }

  /**
   * Returns an array of integers containing the column numbers that are
   * plottable in this data model.
   * The length of the array equals to the number plottable columns.
   */
  public int[] getPlottableColumns() {
    return plottableColumns;
  }

  /**
   * Returns the viewport representing the current X/Y-range
   * of this plot model.
   */
  public Rect2D getViewport() {
    return viewport;
  }

  /**
   * Set the viewport object to be used for this plot model.
   */
  public void setViewport(Rect2D viewport) {
    this.viewport = viewport;
    fireEvent();
  }

  /**
   * Get the viewport for a specified profile
   * for individual zooming/windowing support.
   */
  public Rect2D getSubViewportAt(int column) {
    return subViewport[column];
  }

  /**
   * Set a viewport for a specified column when plotting.
   */
  public void setSubViewportAt(Rect2D subvp, int column) {
    this.subViewport[column] = subvp;
    fireEvent();
  }

  public void selectAll() {
    this.setSelection(Selection.all);
  }

  public void clearSelection() {
    this.selection.removeAllElements();
    fireEvent();
  }

  public int getSelectionCount() {
    return this.selection.size();
  }

  /**
   * Retrieve the <code>Selection</code> object at a specified selection 
   * index.
   * @param selIndex an integer in <code>[0, getSelectionCount()-1]</code>
   */
  public Selection getSelectionAt(int selIndex) {
    return (Selection) selection.elementAt(selIndex);
  }

  public void setSelection(Selection sel) {
    selection.removeAllElements();
    if (sel!=null)
      selection.addElement(sel);

    fireEvent();
  }

  /**
   * Adds a <code>Selection</code> object to this model.
   */
  public void addSelection(Selection sel) {
    selection.addElement(sel);
    fireEvent();
  }

  /**
   * Predicates whether a column is visible in this model instance.
   * An array of flags indicating the visibility od each column is
   * stored internally to control visibility of a specific column when
   * this model is plotted.
   * @param col an integer in [0, getColumnCount-1]
   */
  public boolean isColumnVisible(int col) {
    return columnVisible[col];
  }

  /**
   * Predicates whether this plot model instance is enable to draw.
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Sets whether this model is enabled to draw.
   */
  public void setEnabled(boolean b) {
    enabled = b;
    fireEvent();
  }

  /**
   * Set visibility of a column in this model.
   */
  public void setColumnVisible(boolean b, int col) {
    if (columnVisible==null || col >= columnVisible.length)
      return;

    columnVisible[col] = b;
    fireEvent();
  }

  /**
   * Predicates whether <code>ValueAccessing</code> read out is allowed
   * with this plot model.
   *
   * @return <code>true</code> if allowed, <code>false</code> otherwise.
   */
  public boolean isValueAccessingAvailable() {
    return this.valueAccessingAvailable;
  }

  /**
   * Sets the enabled/disabled state of <code>ValueAccessing</code> dataset
   * readout capability.
   */
  public void setValueAccessingAvailable(boolean b) {
    this.valueAccessingAvailable = b;
  }

  public double getValueAccessingPosition() {
    return valueAccessingPosition;
  }

  /**
   * Set the X position to be used when accessing data values of this
   * model.
   */
  public void setValueAccessingPosition(double xAlpha) {
    this.valueAccessingPosition = xAlpha;
    fireEvent();
  }

  /**
   * Retrieve a valueAccessing for this plot model.
   * The <code>ValueAccessing</code> object is created on first use.
   */
  public ValueAccessing getValueAccessing() {
    if (valueAccessing==null)
      valueAccessing = new PlotModel.ValueAccessor(this);

    return valueAccessing;
  }

  /**
   * Fills X-values over the whole float array "values[]".
   */
  public int fillXValuesInto(float[] values, int profileType, int column) {
    return fillXValuesInto(
      values, 0, values.length, AlphaRange.unit, profileType, column, null);
  }

  public int fillXValuesInto(float[]    values,
                             AlphaRange range, 
                             int        profileType, 
                             int        column) {
    return fillXValuesInto(
      values,0, values.length, range, profileType, column, null);
  }

  public int fillXValuesInto(float[] values, int offset, int length,
                             int profileType, int column) {
    return fillXValuesInto(
      values,offset, length, AlphaRange.unit,
      profileType, column, null);
  }

  /**
   * Fill X-values into a sub-area specified by offset and length.
   * The values are spread evenly over the specified range.
   */
  public int fillXValuesInto(float[]     values,
                             int         offset, 
                             int         length,
                             AlphaRange  range, 
                             int         profileType,
                             int         column,
                             ControlFlag flag) { 

    // X values run linearly from range.alpha to alpha+width inclusive. With length 1, last is 0
    // and the single value becomes NaN or Infinity.
    int plotLength = length;
    int last = plotLength-1;
    
    for (int i=0; i<plotLength; i++)
      values[i+offset]
        = (float) (range.alpha + (range.width *i) /last);
    
    return plotLength;
  }

  /**
   * Fills Y-values over the whole float array "values[]".
   */
  public int fillYValuesInto(float[] values, int profileType, int column) {
    return fillYValuesInto(
      values, 0, values.length, AlphaRange.unit,
      profileType, column);
  }
  
  /**
   * Fill Y-values in a sub-area specified by its range.
   */
  public int fillYValuesInto(float[]    values, 
                             AlphaRange range, 
                             int profileType, 
                             int column) {
    return fillYValuesInto(values, 0, values.length,range, profileType, column);
  }

  public int fillYValuesInto(float[] values,
                             int offset, int length,
                             int profileType, int column) {
    return fillYValuesInto(
      values,offset, length, AlphaRange.unit,
      profileType, column);
  }

  public int fillYValuesInto(float[] values,
                             int offset, int length,
                             AlphaRange range, int profileType, int column){
    return fillYValuesInto(values, offset, length,range, profileType, 
      column, null);
  }
  
  public int fillYValuesInto(float[] values,
                             int offset, int length,
                             AlphaRange range, int profileType, 
                             int column, ControlFlag flag) {
    
    TrendData td = trendData[column];

    // A remote trend registers this model for download events, so downloadUpdated can fire a
    // repaint when data arrives.
    if (td.isRemote())
      DownloadScheduler.registerDownloadListener(this);

    AlphaRange tdRange = getIndexRange(column);
    tdRange = tdRange.getClipBy(range);
    
    // rStart and rLength are the rows covered by the column's effective X range after clipping to
    // the requested range.
    double rCount = getRowCount();
    int rStart = (int) Math.round(rCount *tdRange.alpha);
    int rLength = (int) Math.round(rCount *tdRange.width);

    int sStart, sLength;

    Indexing indexing = td.getIndexing();
    if (indexing==null || indexing.equals(this.indexing)) {
      sStart = rStart;
      sLength = rLength;
    }
    else {
      // This converts the model row window into the column's own sample window. Example: factor
      // 0.2, offset 250, rStart 300, rLength 100 gives sStart 10 and sLength 20.
      double factor = 
        (double) td.getValueCount() /columnValueCount[column];

      sStart = (int) Math.round(factor *(rStart -columnOffset[column]));
      sLength = (int) Math.round(factor *rLength);
    }

    int boundedLength;

    ////////////////////
    //
    if (td instanceof LayeredTrendData) {

      LayeredTrendData layeredTD = (LayeredTrendData) td;
      LayeringInfo layering = layeredTD.getLayeringInfo();
      // The layer is chosen from the number of source samples and the output length. A layer may
      // lack some data types, in which case -1 is returned.
      int layer = layering.bestLayerFor(sLength, length);
      int type;
      // pick the layer data type matching the requested profile type
      switch (profileType) {
        // Profile type 0 prefers layer type 1 and falls back to type 0. Type 1 needs layer type 2,
        // and type 2 needs layer type 3. Any other profile type throws.
        case 0:
          if (layering.isTypeAvailable(1, layer))
            type = 1;
          else if (layering.isTypeAvailable(0, layer))
            type = 0;
          else
            return -1;
          break;
        case 1:
          if (layering.isTypeAvailable(2, layer))
            type = 2;
          else
            return -1;
          break;
        case 2:
          if (layering.isTypeAvailable(3, layer))
            type = 3;
          else
            return -1;
          break;
        default:
          throw new IllegalArgumentException("profileType="+profileType);
      }

      boundedLength = layeredTD.resampleInto(
        values, sStart, offset, sLength, length,
        layer, type);

      // With wait-download set, this blocks the calling thread, polling every second, until the
      // cache stops loading, then resamples again so the filled values are the downloaded ones.
      // Interrupts are swallowed and the wait goes on.
      if (layeredTD.isRemote() && flag!=null && flag.isWaitDownload()) {

        while (CacheManager.isLoading()) {
          try {
            D.b("TrendDataPlotModel: waiting for download to complete.");
            Thread.sleep(1000);
          }
          catch (InterruptedException ex) {}
        }

        // redo 

        boundedLength = layeredTD.resampleInto(
          values, sStart, offset, sLength, length,
          layer, type);
      }
    }
    else // not a layered trend data
    {
      // Plain TrendData serves only profile type 0. Other types return -1, so callers must check
      // for a negative result.
      if (profileType != 0)
        return -1;
      td.resampleInto(values, sStart, offset, sLength, length);

      if (td.isRemote() && flag!=null && flag.isWaitDownload()) {
        while (CacheManager.isLoading()) {
          try {
            D.b("TrendDataPlotModel: waiting for download to complete.");
            Thread.sleep(1000);
          }
          catch (InterruptedException ex) {}
        }

        // redo

        td.resampleInto(values, sStart,
                         offset, sLength, length);
      }

      // Non-layered resampling always reports the full requested length as filled.
      boundedLength = length;
    }


    ///////////////////////////////////
    //
    // Normalization by the current Y range of the column
    //

    if (flag==null || flag.isNormalize()) {

      // This uses the current zoomed Y range, so 0 maps to its min and 1 to its max. Values at or
      // below -1e-30 are treated as missing and written as -8888. If yrange is zero, the division
      // yields Infinity or NaN.
      double ymin = getCurrentColumnMin(column);
      double yrange = getCurrentColumnMax(column) -ymin;

      for (int i=0; i<boundedLength; i++) {
        float a = values[i+offset];

        if (a > -1e-30)
          values[i+offset] = (float) ((a -ymin)/yrange);
        else
          values[i+offset] = -8888.0F;
      }
    }
    
    return boundedLength;
  }

  /**
   * Sends an event of the current instance.
   */
  public void fireModelEvent() {
    fireEvent();
  }

  /**
   * Sets activeness of this instance.
   * While the activity is set to inactive, no event will be fired on this model.
   */
  public void setActive(boolean b) {
    this.active = b;
  }
  
  /**
   * Predicates the activity of this instance.
   * @see #setActive
   */
  public boolean isActive() {
    return active;
  }

  public int getSerialNumber() {
    return serialNumber;
  }

  private void fireEvent() {

    // The serial number goes up on every change, even while inactive, so readers can detect
    // changes made during a suppressed batch.
    serialNumber++;

    if (active) {
      fireTableDataChanged();
      fireMVCModelEvent();
    }
  }

  /**
   * Creates a copy of this model.
   * The <code>TrendData</code> objects are shared with the new model,
   * selections are copied, and no listeners are passed to the new model.
   */
  public Object createClone() {
    TrendDataPlotModel m = new TrendDataPlotModel();

    //
    // variables
    //
    
    m.title = title;
    m.rowCount = rowCount;
    m.columnCount = columnCount;
    m.enabled = enabled;
    m.yAxisColumn = yAxisColumn;
    //
    // Array variables
    //

    m.trendData = trendData;

    if (subViewport!=null) {
      m.subViewport = new Rect2D[subViewport.length];
      for (int i=0; i<subViewport.length; i++)
        if (subViewport[i] !=null)
          m.subViewport[i] = new Rect2D(subViewport[i]);
    }
      
    if (columnVisible!=null) {
      m.columnVisible = new boolean[columnVisible.length];
      System.arraycopy(columnVisible, 0,
                       m.columnVisible, 0, columnVisible.length);
    }

    if (columnColor!=null) {
      m.columnColor = new Color[columnColor.length];
      System.arraycopy(columnColor, 0, 
                       m.columnColor, 0, columnColor.length);
    }

    if (columnMinmax!=null) {
      m.columnMinmax = new Minmax[columnMinmax.length];
      for (int i=0; i<columnMinmax.length; i++)
        if (columnMinmax[i]!=null )
          m.columnMinmax[i] = new Minmax(columnMinmax[i]);
    }

    // cached intermediate variables

    if (columnOffset!=null) {
      m.columnOffset = new int[columnOffset.length];
      System.arraycopy(columnOffset, 0, 
                       m.columnOffset, 0, columnOffset.length);
    }

    if (columnValueCount!=null) {
      m.columnValueCount = new int[columnValueCount.length];
      System.arraycopy(columnValueCount, 0,
                       m.columnValueCount, 0, columnValueCount.length);
    }

    if (plottableColumns!=null) {
      m.plottableColumns = new int[plottableColumns.length];
      System.arraycopy(plottableColumns, 0,
                       m.plottableColumns, 0, plottableColumns.length);
    }

    //
    // Object variables
    //

    m.viewport = new Rect2D(viewport);
    if (indexing!=null)
      m.indexing = indexing.create();

    //
    // value-accessing related
    //

    m.valueAccessingAvailable = valueAccessingAvailable;
    m.valueAccessing = null; // don't copy
    m.valueAccessingPosition = valueAccessingPosition;

    //
    // selections
    //

    m.selection = new Vector();
    // Selection objects themselves are shared, not copied.
    for (int i=0; i<selection.size(); i++)
      m.selection.addElement(selection.elementAt(i));

    //
    // listeners
    //

    m.mvcListeners = new Vector();

    return m;
  }
  
  /**
   * Addes a <code>TableModelListener</code> object.
   */
  public void addTableModelListener(TableModelListener l) {
    super.addTableModelListener(l);
  }
  
  /**
   * Removes the specified <code>TableModelListener</code> from this model.
   */
  public void removeTableModelListener(TableModelListener l) {
    super.removeTableModelListener(l);
  }

  public void addModelListener(ModelListener l) {
    mvcListeners.addElement(l);
  }
  
  public void removeModelListener(ModelListener l) {
    mvcListeners.removeElement(l);
  }
  
  public void fireMVCModelEvent() {

    if (isActive() && mvcListeners.size()>0) {
      ModelEvent e = new ModelEvent(this);
      for (int i=0; i<mvcListeners.size(); i++)
        ((ModelListener) mvcListeners.elementAt(i)).modelUpdated(e);
    }
  }

  /**
   * Return the time value at the current value accessing position
   * of this plot model.
   */
  public long getTime() {
    double alpha = this.valueAccessingPosition;
    
    // This requires a TimeIndexing; an empty model has null indexing.
    TimeRange tr = ((TimeIndexing) this.getIndexing()).getTimeRange();
    return tr.getTimeAt(alpha);
  }

  public void downloadUpdated(DownloadEvent e) {
    // Download events can arrive on a non-UI thread. Listeners are called on that thread.
    fireEvent();  // fire event immediately
  }
}
