/*
 * Writes a plot model to a CSV file in two steps that must run in order. prepareSave shows a
 * dialog for the sampling range and interval and reports whether the user confirmed. savePlotModel
 * then reads those choices from the same dialog and writes the file with PCSVFile. Until
 * prepareSave has run once, controlPanel is null.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.filechooser.ExtensionFileFilter;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.UFile;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelSaver;
import com.lanlaren.dataview.time.TimeRange;

import java.awt.Component;
import java.io.IOException;

/**
	This object saves Pleasure CSV files.
*/
public class PCSVFilePlotModelSaver extends PluginModule implements PlotModelSaver
{
	static String CSV_SUFFIX = ".csv";
	FileFormat		explicitFormat	= new ExtensionFileFilter(CSV_SUFFIX,"CSV File");
	PCSVSaverControlPanel		controlPanel;

	public PCSVFilePlotModelSaver()
	{
		setName("PCSVFilePlotModelSaver");
		setDescription("Saves Pleasure CSV File and sets.");
	}

	public FileFormat	getExplicitFormat()
	{
		return explicitFormat;
	}

	public boolean	accept	(String location)
	{
		String name = Filename.getSuffix(location).toLowerCase();
		if ( name.equals(".csv") ) { return true; } else { return false; }
	}

	public boolean prepareSave(String fileLocation,PlotModel model,Component parent)
	{
		// The dialog is created once and reused, so later saves keep its earlier settings except
		// the range, which setModel resets.
		if ( controlPanel==null ) {
			controlPanel = new PCSVSaverControlPanel(parent);
		}
		controlPanel.setFile(fileLocation);
		controlPanel.setModel(model);
		controlPanel.setVisible(true);
		boolean isOK =  controlPanel.isOK();
		return isOK;
	}

	public String savePlotModel(String fileName,PlotModel plotModel) throws IOException
	{
		UFile ufile = new UFile(fileName);
		// A name without the suffix gets it appended, e.g. "out" is written as "out.csv", and the
		// returned path includes it.
		if ( !ufile.suffixMatches(CSV_SUFFIX) ) {
			ufile.appendSuffix(CSV_SUFFIX);
		}

		TimeRange tr  = controlPanel.getTimeRange();
		float interval= controlPanel.getIntervalSec();
		PCSVFile  pcsv= new PCSVFile(plotModel,tr,interval);
		pcsv.save(ufile);
		return ufile.getPath();
	}

}
