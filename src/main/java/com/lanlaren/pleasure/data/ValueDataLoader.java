/*
 * Picks a graph model by file suffix and publishes it as this model data: CSV, plain text, profile
 * and result files each map to their own model, and result files go through a data source,
 * accessor and table model into a TableGraphBridge. setData notifies listeners of each new model.
 */
package com.lanlaren.pleasure.data;

import agc.datatype.rdb.DataSourceDB;
import agc.datatype.rdb.GSMACResultDataSource;
import agc.gui.compo.TableTableModel;

import com.lanlaren.pleasure.graph.GraphModel;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.pub.appl.AbstractModelData;
import com.lanlaren.pub.enterprize.Accessor;

import java.io.IOException;

public class ValueDataLoader extends AbstractModelData
{
	//
	//  object property
	//
	GraphModel dataObject;
	public Object  getData() {
		return dataObject;
	}
	public void    setData(Object data) {
		dataObject = (GraphModel)data;
		fireModelDataEvent();
	}

	protected
	void loadFile(String url)
	  throws IOException
	{
		// The suffix is compared with its leading dot and ignoring case; any other suffix throws
		// IOException.
		String sfx = Filename.getSuffix(url);
		if(sfx.equalsIgnoreCase(".csv"))
		{
			setData(new CSVMultiGraphModel(url));
		}
		else if(sfx.equalsIgnoreCase(".java") || sfx.equalsIgnoreCase(".txt"))
		{
			setData(new TextMultiGraphModel(url));
		}
		else if(sfx.equalsIgnoreCase(".prof"))
		{
			setData(new ProfileGraphModel(url));
		}
		else if(sfx.equalsIgnoreCase(".pst"))
		{
			GSMACResultDataSource rds = new GSMACResultDataSource(url);
			Accessor acc = new DataSourceDB(rds).getAccessor();
			TableTableModel ttm = new TableTableModel(acc);
			setData(new TableGraphBridge(ttm));
		}
		else
		{
			throw new IOException("Unsupported file type :"+sfx);
		}
	}
}
