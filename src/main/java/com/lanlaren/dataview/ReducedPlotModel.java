package com.lanlaren.dataview;

import com.lanlaren.apputil.D;

/**
 * A plot model that presents a reduced portion
 * of a plot model for table viewing
 */
public class ReducedPlotModel extends DefaultPlotModel
                               implements FloatValueSource
{
  int  selectedRow;
  /**
   * Maps view column to model column; getColumnName, getValueAt and the other table methods take
   * view indices and translate them through this array.
   */
  int[] columnSelection;

  public ReducedPlotModel( GraphModel model, int[] columnSelection )
  {
    super(model);
    this.columnSelection=columnSelection;
  }
  
  public int getColumnCount()
  {
    return columnSelection.length;
  }
  
  public String getColumnName( int col )
  {
    return tableModel.getColumnName(columnSelection[col]);
  }

  public Class getColumnClass( int col )
  {
    return tableModel.getColumnClass(columnSelection[col]);
  }	

  public boolean isCellEditable( int row, int col )
  {
    return tableModel.isCellEditable(row,columnSelection[col]);
  }

  public Object getValueAt( int row, int col )
  {
    return tableModel.getValueAt(row,columnSelection[col]);
  }

  public void setValueAt( Object value, int row, int col )
  {
    tableModel.setValueAt(value,row,columnSelection[col]);
  }

  public float getFloatValueAt(int row, int col )
  {
    return super.getFloatValueAt(row,columnSelection[col]);
  }
  
  public void copyFloatRowInto( float[] data, int istartCol, int ofs, int nitems, int row )
  {
    // Goes through the overriding getFloatValueAt, so istartCol counts view columns and each one
    // is mapped through columnSelection.
    for(int i=0; i<nitems; i++) data[i+ofs]=getFloatValueAt(row,i+istartCol);
  }

  public void copyFloatColumnInto( float[] data, int istart, int ofs, int nitems, int col )
  {
    super.copyFloatColumnInto(data,istart,ofs,nitems,columnSelection[col]); 
  }


  public void setViewport(Rect2D rect)
  {
    super.setViewport(rect);
    int nrows= getRowCount();
    // The selected row is the one under the horizontal centre of the viewport, for example 100
    // rows and x=0.2, width=0.2 give row 30.
    int row= (int)Math.round(nrows*(rect.x+rect.width/2.));
    // Clamped to [0,nrows-1]; with zero rows this leaves -1.
    if(row<0) row=0; else
    if(row>=nrows) row=nrows-1;
    selectedRow= row;
  } 

  /**
   * Gets the URL of this values source to be used in tracking events.
   * @return the URL of this values source
   */
  public String getURL()
  {
    return null;	  
  }
  

  /**
   * Gets the name of this values source to be used in tracking events
   * @return the name of this values source
   */
  public String getName()
  {
    return null;
  }
  

  /**
   * Gets a brief description of this values source to be used in tracking events
   * @return a brief description of this values source
   */
  public String getDescription()
  {
      return "Graph Selected Values";
  }

  /**
   * Gets the current value count of this values source, which is the
   * column count of the underlying plot model.
   * @return the current value count of this values source
   */
  public int getValueCount()
  {
     // Counts all columns of the underlying model, not only the selected ones.
     return super.getColumnCount();
  }


  /**
   * Gets the value at the given index in the selected row.
   * @return the value at index i of the selected row
   */
   public Object getValueAt(int i)
   {
       // Here i is a column index of the underlying model and is not mapped through
       // columnSelection.
       return super.getValueAt(selectedRow,i);
   }

  /**
   * Gets the float value at the given index in the selected row.
   * @return the float value at index i of the selected row
   */
   public float getFloatValueAt(int i)
   {
       return super.getFloatValueAt(selectedRow,i);
   }


  /**
   * Fill an user-supplied float array with the float values of 
   * this values source. If the array is not large enough, using
   * this method would cause an array index exception, but no 
   * side effect on the values source.
   * @param values a user-supplied array for the values
   */
   public void copyInto( float[] values )
   {
       copyInto(values,0,0,values.length);     
   }


 /**
  * Fill an user-supplied float array with a float sequence of
  * the selected row of this values source, <code>nvalues</code> long.
  * If the array is not large enough, using
  * this method would cause an array index exception, but no 
  * side effect on the values source.
  * @param values a user-supplied array for the values
  */
  public void copyInto( float[] values, int first, int ifrom, int nvalues )
  {
       D.b("ReducedPlotModel.copyInto nitems="+nvalues+" selectedRow="+selectedRow);
       // Calls the superclass version directly, so first and nvalues refer to columns of the
       // underlying model.
       super.copyFloatRowInto(values,first,ifrom,nvalues,selectedRow);
  }
  
}
