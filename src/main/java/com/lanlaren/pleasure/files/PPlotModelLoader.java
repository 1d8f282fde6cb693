/*
 * Plugin that loads ".pmf" plot model files by delegating to PPlotModelFile, and advertises the
 * format through an extension filter labelled "Standard Graph File".
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.filechooser.ExtensionFileFilter;
import com.lanlaren.apputil.io.UFile;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelLoader;

import java.io.IOException;

public class PPlotModelLoader extends PluginModule implements PlotModelLoader {

    FileFormat explicitFormat;

    public PPlotModelLoader() {
	explicitFormat = new ExtensionFileFilter(".pmf", "Standard Graph File");
	setName("PPlotModelLoader");
	setDescription("Loads P-Plot Model file");
    }

    public FileFormat getExplicitFormat() {
	return explicitFormat;
    }

    /**
     * Acceptance rests on the URL suffix alone; the content is first read in loadPlotModel, where
     * parse errors surface as IOException.
     */
    public boolean accept(String url) {
	return new UFile(url).suffixMatches(".pmf");
    }

    public PlotModel loadPlotModel(String url) throws IOException {
	D.b("PPlotModelLoader.loading plot model: " + url);
	PPlotModelFile f = new PPlotModelFile(url);
	return f.getModel();
    }

}
