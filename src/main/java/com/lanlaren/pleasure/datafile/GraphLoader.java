/*
 * Turns a data file into a GraphModel chosen by its file suffix, and holds the result as this
 * object's model data. loadFile picks a table source for the suffix, wraps it in a
 * DefaultGraphModel and hands it to setModel, which goes through setData so that listeners are
 * told by fireModelDataEvent after each load or assignment. A suffix outside the handled groups
 * ends in an IOException before setModel is reached, so the current model stays in place.
 */
package com.lanlaren.pleasure.datafile;

import agc.datatype.rdb.DataSourceDB;
import agc.datatype.rdb.GSMACResultDataSource;
import agc.datatype.saito.SimpleLESResult;
import agc.datatype.text.TextTableFile;

import com.lanlaren.apputil.io.Filename;
import com.lanlaren.dataview.DefaultGraphModel;
import com.lanlaren.dataview.GraphModel;
import com.lanlaren.dataview.ValueTableBridge;
import com.lanlaren.pub.appl.AbstractModelData;
import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.SwingTableBridge;

import java.io.IOException;

/**
	A GraphLoader represents a GraphModel loader.
	When a file is loaded, the loader replaces its inner GraphModel
	to the loaded one. When a GraphModel is assigned, the assigned one
	replaces that of the file.
*/
public class GraphLoader extends AbstractModelData
{
	GraphModel dataObject;

	public Object getData()
	{
		return dataObject;
	}

	public void setData(Object data)
	{
		// A non-null value that is not a GraphModel fails this cast with ClassCastException before
		// any event is fired.
		dataObject = (GraphModel) data;
		fireModelDataEvent();
	}

	public void setModel(GraphModel model)
	{
		setData(model);
	}

	protected void loadFile(String fileName) throws IOException
	{
		String suffix = Filename.getSuffix(fileName);
		// Suffix comparisons ignore case, so ".CSV" loads the same way as ".csv".
		if ( suffix.equalsIgnoreCase(".csv") )
		{
			setModel(new DefaultGraphModel(
				new SwingTableBridge(new TextTableFile(fileName))
				));
		}
		else if ( suffix.equalsIgnoreCase(".java") || suffix.equalsIgnoreCase(".txt") )
		{
			// Unlike the .csv branch, .java and .txt files pass a space as the separator to
			// TextTableFile.
			setModel(new DefaultGraphModel(
				new SwingTableBridge(new TextTableFile(fileName,' '))
				));
		}
		else if ( suffix.equalsIgnoreCase(".pst") )
		{
			GSMACResultDataSource ds = new GSMACResultDataSource(fileName);
			DataSourceDB db = new DataSourceDB(ds);
			Accessor acc = db.getAccessor();
			SwingTableBridge tbl = new SwingTableBridge(acc);
			DefaultGraphModel model = new DefaultGraphModel(tbl);
			setModel(model);
		}
		else if ( suffix.equalsIgnoreCase(".les") )
		{
			SimpleLESResult les = new SimpleLESResult(fileName);
			ValueTableBridge bridge = new ValueTableBridge( les, 245936);
			setModel(new DefaultGraphModel(bridge,0.0,30.0,15.0));
		}
		else { throw new IOException("Unsupported file type :"+suffix); }
	}
}
