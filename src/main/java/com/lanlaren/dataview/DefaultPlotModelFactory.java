/*
 * Builds a DefaultPlotModel from a GraphModel directly, or from a TableModel wrapped first in a
 * DefaultGraphModel. Anything else, including null, gives null.
 */
package com.lanlaren.dataview;

import javax.swing.table.TableModel;

/**
 *  com.lanlaren.dataview.DefaultPlotModelFactory.java
 */
public class DefaultPlotModelFactory implements PlotModelFactory
{
	public PlotModel create( Object object )
	{
		// The GraphModel test comes first, so an object that is both is used as a graph.
		if ( object instanceof GraphModel )
		{
			return new DefaultPlotModel((GraphModel) object);
		}

		if ( object instanceof TableModel )
		{
			GraphModel gm = new DefaultGraphModel((TableModel) object);
			return new DefaultPlotModel(gm);
		}

		return null;
	}
}
