package com.lanlaren.dataview;

/**
 *  Uniform plot model on a GraphModel: point i is row i.
 */
public class DefaultUniformPlotModel extends DefaultPlotModel implements UniformPlotModel
{
	public DefaultUniformPlotModel( GraphModel gm )
	{
		super(gm);
	}

	public int getPlotCount()
	{
		return getRowCount();
	}

	public int fillXValuesInto( float[] buffer ,int offset ,int start ,int length ,int column )
	{
		int count = getPlotCount();
		for ( int i = 0; i < length; i++ )
		{
			// The first row is at 0 and the last at 1.
			buffer[i + offset] = count > 1 ? (float) (start + i) / (count - 1) : 0;
		}
		return length;
	}

	public int fillYValuesInto( float[] buffer ,int offset ,int start ,int length ,int column )
	{
		double min = getCurrentColumnMin(column);
		double range = getCurrentColumnMax(column) - min;
		for ( int i = 0; i < length; i++ )
		{
			int row = start + i;
			// Rows without a number lie at the bottom (0), so a mesh stays finite.
			if ( isNumberAvailable(row ,column) && range != 0 )
			{
				buffer[i + offset] = (float) ((getFloatValueAt(row ,column) - min) / range);
			}
			else
			{
				buffer[i + offset] = 0;
			}
		}
		return length;
	}
}
