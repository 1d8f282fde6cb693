/*
 * Plugin that saves plot models to ".pmf" files through PPlotModelFile, offering the same
 * extension and label as PPlotModelLoader.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.filechooser.ExtensionFileFilter;
import com.lanlaren.apputil.io.UFile;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelSaver;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;

import java.awt.Component;
import java.io.IOException;

public class PPlotModelSaver extends PluginModule implements PlotModelSaver {

    FileFormat explicitFormat;

    public PPlotModelSaver() {
	explicitFormat = new ExtensionFileFilter(".pmf", "Standard Graph File");
	setName("PPlotModelSaver");
	setDescription("Saves P-PlotModel file");
    }

    public FileFormat getExplicitFormat() {
	return explicitFormat;
    }

    public boolean accept(String url) {
	return new UFile(url).suffixMatches(".pmf");
    }

    /**
     * Needs no preparation or user interaction, so it always lets the save go ahead.
     */
    public boolean prepareSave(String url, PlotModel m, Component owner) {
	return true;
    }

    public String savePlotModel(String url, PlotModel m) throws IOException {
	D.b("PPlotModelSaver.saving Plot Model File: " + url);
	// Only a TrendDataPlotModel can be written; any other PlotModel makes this cast throw
	// ClassCastException. The URL is returned unchanged.
	TrendDataPlotModel model = (TrendDataPlotModel)m;
	PPlotModelFile f = new PPlotModelFile(model);
	f.save(url);
	return url;
    }

}
