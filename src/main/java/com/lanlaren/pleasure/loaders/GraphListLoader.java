/*
 * Loader unit that turns a file path into a GraphList, choosing the table reader by suffix, and
 * hands it to downstream units. Input is a path or a DataFlow wrapping one; a successful load
 * stores the list and activates destinations, while an IOException is reported and leaves the
 * previous list in place. The listSize field is passed to each table-based list, and subclasses
 * change it in their constructors.
 */
package com.lanlaren.pleasure.loaders;

import agc.datatype.rdb.DataSourceDB;
import agc.datatype.rdb.GSMACResultDataSource;
import agc.datatype.saito.SimpleLESResult;
import agc.datatype.text.TextTableFile;

import com.lanlaren.apputil.generic.AbstractLoaderUnit;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.dataview.DefaultGraphList;
import com.lanlaren.dataview.GraphList;
import com.lanlaren.dataview.ValueTableBridge;
import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.SwingTableBridge;

import java.io.IOException;

public class GraphListLoader extends AbstractLoaderUnit {
	GraphList dataObject;

	/**
	 * Default of 6; the .les branch ignores it and builds its list from fixed values.
	 */
	int listSize=6;

	public GraphListLoader() {
	}

	public String getName() {
		return "GraphListLoader";
	}

	public String getDescription() {
		return "Loads graph file.";
	}

	public Class getOutputType() {return GraphList.class;}

	public DataFlow getOutputObject() {return new DataFlow(this, dataObject);}

	public void setInputObject(DataFlow flow) {
		setInputObject(flow.getData());
	}

	/**
	 * The suffixes that loadFile reads.
	 */
	public boolean isAcceptable(String path) {
		String suffix=Filename.getSuffix(path).toLowerCase();
		return suffix.equals(".csv") || suffix.equals(".java") || suffix.equals(".txt")
			|| suffix.equals(".pst") || suffix.equals(".les");
	}

	/**
	 * The input must be a String path; anything else fails the cast.
	 */
	public void setInputObject(Object inputObject) {
		try {
			loadFile((String)inputObject);
			activateDestination();
		} catch(IOException e) {
			reportException(e);
		}
	}

	void setModel(GraphList plotModel) {
		dataObject=plotModel;
	}

	protected void loadFile(String path) throws IOException {
		String suffix=Filename.getSuffix(path);
		// .csv uses the single-argument reader, while .java and .txt pass a space as the
		// separator.
		if(suffix.equalsIgnoreCase(".csv")) {
			DefaultGraphList  plotModel=new DefaultGraphList(new SwingTableBridge(new TextTableFile(path)),listSize);
			setModel(plotModel);
		} else if(suffix.equalsIgnoreCase(".java")||suffix.equalsIgnoreCase(".txt")) {
			DefaultGraphList plotModel=new DefaultGraphList(new SwingTableBridge(new TextTableFile(path,' ')),listSize);
			setModel(plotModel);
		} else if(suffix.equalsIgnoreCase(".pst")) {
			// .pst is read through a result data source exposed as an Accessor, then bridged to a
			// table.
			Accessor ta=new DataSourceDB(new GSMACResultDataSource(path)).getAccessor();
			SwingTableBridge psa=new SwingTableBridge(ta);
			DefaultGraphList  plotModel=new DefaultGraphList(psa,listSize);
			setModel(plotModel);
		} else if(suffix.equalsIgnoreCase(".les")) {
			SimpleLESResult model=new SimpleLESResult(path);
			ValueTableBridge mtb=new ValueTableBridge(model,245936);
			DefaultGraphList plotModel=new DefaultGraphList(mtb,0.,30.,15.);
			setModel(plotModel);
		} else {
			throw new IOException("Unsupported file type :"+suffix);
		}
	}
}
