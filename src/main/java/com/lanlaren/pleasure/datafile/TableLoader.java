package com.lanlaren.pleasure.datafile;

import agc.datatype.rdb.DataSourceDB;
import agc.datatype.rdb.GSMACResultDataSource;
import agc.datatype.saito.SimpleLESResult;
import agc.datatype.text.TextTableFile;

import com.lanlaren.apputil.io.Filename;
import com.lanlaren.dataview.ValueTableBridge;
import com.lanlaren.pub.appl.AbstractModelData;
import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.SwingTableBridge;

import java.io.IOException;

import javax.swing.table.TableModel;

/**
	A TableLoader represents a file data loader.
	When a file is loaded, the loader replaces its inner data model
	to the loaded one. When a data model is assigned, the assigned one
	replaces that of the file.
*/
public class TableLoader extends AbstractModelData
{
	TableModel dataObject;

	public Object getData()
	{
		return dataObject;
	}

	/**
	 * The cast rejects anything that is not a TableModel before listeners are told of a change.
	 */
	public void setData(Object data)
	{
		dataObject = (TableModel) data;
		fireModelDataEvent();
	}

	/**
	 * The suffix matches without regard to case; an unsupported suffix throws IOException and
	 * keeps the previous data.
	 */
	protected void loadFile(String fileName) throws IOException
	{
		String suffix = Filename.getSuffix(fileName);
		if ( suffix.equalsIgnoreCase(".csv") )
		{
			setData(new SwingTableBridge(new TextTableFile(fileName)));
		}
		else if ( suffix.equalsIgnoreCase(".java") || suffix.equalsIgnoreCase(".txt") )
		{
			// The .java and .txt files are read as tables split on a space rather than the default
			// separator.
			setData(new SwingTableBridge(new TextTableFile(fileName,' ')));
		}
		else if ( suffix.equalsIgnoreCase(".pst") )
		{
			GSMACResultDataSource ds = new GSMACResultDataSource(fileName);
			DataSourceDB db = new DataSourceDB(ds);
			Accessor acc = db.getAccessor();
			SwingTableBridge tbl = new SwingTableBridge(acc);
			setData(tbl);
		}
		else if ( suffix.equalsIgnoreCase(".les") )
		{
			SimpleLESResult les = new SimpleLESResult(fileName);
			ValueTableBridge bridge = new ValueTableBridge( les, 245936);
			setData(bridge);
		}
		else { throw new IOException("Unsupported file type :"+suffix); }
	}
}
