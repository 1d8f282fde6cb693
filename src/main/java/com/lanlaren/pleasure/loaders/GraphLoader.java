/*
 * Loader unit that turns a path, resource reference or query URL into a GraphModel and hands it to
 * downstream units. loadFile picks the reader: .csv goes to the parser that tries layout
 * recognizers in turn, .les to the LES plot loader, .prof through PleasureDatabase into a profile
 * plot model. Each result passes through setModel, which subclasses override to change what is
 * stored. A successful load activates destinations; an IOException, a malformed URL included, is
 * reported instead.
 */
package com.lanlaren.pleasure.loaders;

import agc.datatype.rdb.DataSourceDB;
import agc.datatype.rdb.GSMACResultDataSource;

import com.lanlaren.apputil.Str;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.generic.AbstractLoaderUnit;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.table.TextTableFile;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.dataview.DefaultGraphModel;
import com.lanlaren.dataview.GraphModel;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.TrendData;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.pldb.PleasureDatabase;
import com.lanlaren.pub.enterprize.Accessor;
import com.lanlaren.pub.enterprize.SwingTableBridge;

import java.io.IOException;
import java.net.URL;

public class GraphLoader extends AbstractLoaderUnit {
	GraphModel dataObject;
	/**
	 * Both helpers are created once per loader and reused for every load.
	 */
	PleasureCSVParser csvParser=new PleasureCSVParser();
	PleasureLESPlotLoader lesLoader=new PleasureLESPlotLoader();

	public GraphLoader() {
	}

	public String getName() {
		return "GraphLoader";
	}

	public String getDescription() {
		return "Loads graph file.";
	}

	public Class getOutputType() {return GraphModel.class;}

	public DataFlow getOutputObject() {return new DataFlow(this, dataObject);}

	public void setInputObject(DataFlow flow) {
		setInputObject(flow.getData());
	}

	/**
	 * The suffixes and the "?tag=" query that loadFile reads.
	 */
	public boolean isAcceptable(String path) {
		// Any path containing '?' is accepted, whatever its suffix.
		String suffix=Filename.getSuffix(path).toLowerCase();
		return suffix.equals(".csv") || suffix.equals(".les") || suffix.equals(".java") || suffix.equals(".txt")
			|| suffix.equals(".prof") || suffix.equals(".pst") || path.indexOf('?')!=-1;
	}

	public void setInputObject(Object inputObject) {
		try {
			// The input must be a String path.
			loadFile((String)inputObject);
			activateDestination();
		} catch(IOException e) {
			reportException(e);
		}
	}

	void setModel(GraphModel plotModel) {
		dataObject=plotModel;
	}

	/**
	 * Branch order matters: a resource URL (the data a switch hands on) comes first, and a known
	 * suffix wins before the '?' query check, so only an unknown suffix is read as a URL.
	 */
	protected void loadFile(String path) throws IOException {
		String suffix=Filename.getSuffix(path);
		if(ResourceManager.isResourceURL(path)) {
			// The retrieved data must be a GraphModel, or the cast fails.
			setModel((GraphModel)ResourceManager.retrieve(path).getData());
		} else if(suffix.equalsIgnoreCase(".csv")) {
			setModel(csvParser.load(path));
		} else if(suffix.equalsIgnoreCase(".les")) {
			setModel(lesLoader.load(path));
		} else if(suffix.equalsIgnoreCase(".java")||suffix.equalsIgnoreCase(".txt")) {
			DefaultGraphModel model=new DefaultGraphModel(new TextTableFile(path,' '));
			setModel(model);
		} else if(suffix.equalsIgnoreCase(".prof")) {
			Profile profile=PleasureDatabase.loadProfile(path);
			ProfilePlotModel model=new ProfilePlotModel(profile);
			setModel(model);
		} else if(path.indexOf('?')!=-1)
		{
			// Splits at the first '?': for P?mode=x&tag=T2, urlPart is P and ordinal is T2; if
			// several tag pairs appear the last wins, and with none ordinal stays null.
			int start=path.indexOf('?');

			String urlPart=path.substring(0,start);

			String query=path.substring(start+1);

			String[] parts=Str.toArray(query,"&");
			String ordinal=null;
			for (int i=0;i<parts.length;i++) {
				String part=parts[i];
				String[] lrAry=Str.toArray(part,"=");
				if(lrAry[0].equals("tag")){
					ordinal=lrAry[1];
				}
			}
			// A urlPart that is not a valid URL throws MalformedURLException, an IOException, so
			// setInputObject reports it.
			URL url=new URL(urlPart);

			TrendData trendData=DatabaseManager.loadTrendData(url,ordinal);
			TrendDataPlotModel model=new TrendDataPlotModel(trendData);
			setModel(model);
		} else if(suffix.equalsIgnoreCase(".pst")) {
			Accessor ta=new DataSourceDB(new GSMACResultDataSource(path)).getAccessor();

			SwingTableBridge stb=new SwingTableBridge(ta);

			GraphModel model=new DefaultGraphModel(stb);

			setModel(model);
		} else {
			throw new IOException("Unsupported file type :"+suffix);
		}
	}
}
