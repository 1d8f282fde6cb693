/*
 * Plot model loader plugin that accepts database URLs and opens the database through
 * DatabaseManager. It builds a TrendDataPlotModel from each channel's trend data, in channel
 * order, and titles it with the database name. getExplicitFormat returns null, so the loader
 * claims no fixed file format.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelLoader;

import java.io.IOException;
import java.net.URL;

public class DBPlotModelLoader extends PluginModule implements PlotModelLoader {

	public DBPlotModelLoader() {
		setName( "DBPlotModelLoader" );
		setDescription( "Loads Plot Model through Database Manager" );
	}

	public FileFormat getExplicitFormat(){
		return null;
	}
	
	public boolean accept( String pmID ) {
		return( DatabaseManager.isDatabaseURL( pmID ));
	}

	public PlotModel loadPlotModel( String pmID ) throws IOException {
		URL dburl = Fopen.createURL( pmID );
		Database db = DatabaseManager.openDatabase( dburl );
		int nCenter = db.getChannelCount();
		// One slot per channel; a database with zero channels gives an empty array.
		TrendData[] tda = new TrendData[ nCenter ];
		for( int i = 0; i < nCenter; i++ ){
			tda[i] = db.getChannelAt( i ).getTrendData();
		}
		TrendDataPlotModel pm = new TrendDataPlotModel( tda );
		pm.setTitle( db.getName());
		return( pm );
	}
}
