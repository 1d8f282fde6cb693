/*
 * Forwards graph queries (column statistics, float values and copies, title, descriptions, units,
 * colours, indexing) to a wrapped GraphModel. AbstractTableBridge is reused for the table part of
 * the same model, so subclasses override only the calls whose results they change.
 */
package com.lanlaren.dataview;

import java.awt.Color;

public abstract class AbstractGraphBridge extends AbstractTableBridge implements GraphModel,Cloneable
{
    /**
     * The same object as the table model given to the superclass, kept with its GraphModel type so
     * graph calls need no cast. It is null after the no-argument constructor until setGraphModel
     * runs, and every forwarding method here needs it set.
     */
    GraphModel graphModel;

    public AbstractGraphBridge()
    { }

    public AbstractGraphBridge(GraphModel model)
    {
        super(model);
        this.graphModel=model;
    }

    public void setGraphModel(GraphModel model)
    { setTableModel(model);this.graphModel=model; }

    public double getColumnMin(int column)
    { return graphModel.getColumnMin(column); }

    public double getColumnMax(int column)
    { return graphModel.getColumnMax(column); }

    public double getColumnAverage(int column)
    { return graphModel.getColumnAverage(column); }

    public double getRowMin(int row)
    { return graphModel.getColumnMin(row); }

    public double getRowMax(int row)
    { return graphModel.getColumnMax(row); }

    public double getRowAverage(int row)
    { return graphModel.getColumnAverage(row); }

    public boolean isNumberAvailable(int row,int column)
    { return graphModel.isNumberAvailable(row,column); }

    public float getFloatValueAt(int row,int column)
    { return graphModel.getFloatValueAt(row,column); }

    public void copyFloatRowInto(float[] where,int start,int row,int offset,int fromColumn)
    { graphModel.copyFloatRowInto(where,start,row,offset,fromColumn); }

    public void copyFloatColumnInto(float[] where,int start,int column,int offset,int fromColumn)
    { graphModel.copyFloatColumnInto(where,start,column,offset,fromColumn); }

    public String getTitle()
    { return graphModel.getTitle(); }

    public boolean isColumnPlottable(int column)
    { return graphModel.isColumnPlottable(column); }

    public String getColumnDescription(int column)
    { return graphModel.getColumnDescription(column); }

    public String getColumnUnit(int column)
    { return graphModel.getColumnUnit(column); }

    public Color getColumnColor(int column)
	{ return graphModel.getColumnColor(column); }
	
	public void setColumnColor(Color color,int column)
	{ graphModel.setColumnColor(color,column); }

    public Indexing getIndexing()
    { return graphModel.getIndexing(); }
}
