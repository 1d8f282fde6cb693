package com.lanlaren.dataview;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.AbstractLoaderUnit;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.UnsupportedFileException;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.apputil.plugin.PluginModule;

import java.io.IOException;

/**
 *  Loader unit that serves simple means of loading from
 *  loaders associated with the plugin system, etc...
 *
 */
public class PlotModelLoaderUnit extends AbstractLoaderUnit
{
	static final boolean debug = true;
	static final boolean prohibitNullModel = false;
	/** A public identifier to look up the loader plugins. */
	public static final String LOADER_PLUGIN = "PLOT_MODEL_LOADER";

	/**
	 * Output message: a model, a dispose message, or the last super message passed through.
	 */
	DataFlow object;
	String filePath;

	/**
	 * Cached on first use; unsynchronized, so threads may resolve the class twice.
	 */
	static Class stringClass;
	static Class plotModelClass;

	public PlotModelLoaderUnit()
	{ setDescription("Loads an plot model file."); }

	/**
	 *  Obtains the title relevant to the plotted data.
	 */
	public String getTitleName() {
		PlotModel pModel;
		String tlt;
		String rslt = null;

		// if both remains null, then simply that name is assumed to be
		// unknown
		if (object != null) {
			pModel = (PlotModel) object.getData();
			if (pModel != null) {
				tlt = pModel.getTitle();
				if (tlt != null) {
					rslt = tlt;
				} else if (filePath != null) {
					rslt = filePath;
				}
			}
		}
		return rslt;
	}

	/**
	 *  If this object was loaded from some filepath,
	 *  gets that.  If it was from another object,
	 *  this is null.
	 */
	public String getFilePath()
	{ return filePath; }

	/**
	 *  Sets the filepath relevant to this object.
	 *  This accepts null as well.
	 */
	public void setFilePath(String path)
	{ filePath = path; }

	public Class getInputType()
	{
		return (stringClass == null) ?
			(stringClass = classForName("java.lang.String")) :
			stringClass;
	}

	public Class getOutputType()
	{
		return (plotModelClass == null) ?
			(plotModelClass = classForName("com.lanlaren.dataview.PlotModel")) :
			plotModelClass;
	}

	public void setInputObject(DataFlow obj) {

		D.b("PlotModelLoaderUnit.setInputObject: obj=" + obj);
		try {
			// Plain messages carry a path to load; super messages and null are forwarded as they
			// are.
			if (obj != null && !obj.isSuperMessage()) {
				loadFile((String) obj.getData());
			} else {
				this.object = obj;
			}
			// Reached only after a successful load or forward; a failed load reports and sends
			// nothing downstream.
			activateDestination();
		} catch (IOException ex2) {
			if (D.debug) D.b("Reporting exception from PlotModelLoaderUnit");
			if (D.debug) ex2.printStackTrace();
			reportException(ex2);
		}
	}

	public DataFlow getOutputObject()
	{ return object; }

	/**
	 *  Obtains my grand model.
	 */
	public PlotModel getModel()
	{ return (PlotModel) object.getData(); }

	/**
	 *  Sets my grand model.
	 *  A null model results in a dispose message.
	 */
	protected void setModel(PlotModel pModel) {
		if (pModel == null) {
			// Downstream units receive a dispose message in place of a null model.
			object = DataFlow.getDisposeMessage(this);
		} else {
			object = new DataFlow(this, pModel);
		}
	}

	public boolean isAcceptable(String path) {
		PluginGroup ptg = PluginManager.getPluginGroup(LOADER_PLUGIN);
		PluginModule pln;
		PlotModelLoader pmLoader;
		int i, numberofLoaders;

		// The loader plugin group has to be registered before any path is checked.
		if (ptg == null) throw new RuntimeException("Plugin group " + LOADER_PLUGIN + ": not registered!");
		numberofLoaders = ptg.size();
		D.b("PlotModelLoaderUnit.isAcceptable? " + path);
		for (i = 0; i < numberofLoaders; ++i) {
			pln = ptg.getPluginAt(i);
			pmLoader = (PlotModelLoader) pln;
			D.b("  chk No." + i + " loader=" + pln);
			// Plugins are tried in group order; the first that accepts wins.
			if (pmLoader.accept(path))
				return true;
		}
		return false;
	}

	/**
	 *  Loads a file at the specified path.
	 */
	public void loadFile(String path)
	throws IOException {
		PluginGroup ptg = PluginManager.getPluginGroup(LOADER_PLUGIN);
		PluginModule pln;
		PlotModelLoader pmLoader;
		int i, numberofLoaders;
		PlotModel pModel;

		if (ptg == null) throw new RuntimeException("Plugin group " + LOADER_PLUGIN + ": not registered!");
		numberofLoaders = ptg.size();

		D.b("PlotModelLoaderUnit: loading for " + path);
		D.b("Start trying for plot model loaders..");
		for (i = 0; i < numberofLoaders; ++i) {
			pln = ptg.getPluginAt(i);
			D.b("No." + i + " loader=" + pln);
			// Every module in this group has to implement PlotModelLoader or the cast fails.
			pmLoader = (PlotModelLoader) pln;
			if (pmLoader.accept(path)) {
				D.b("   accepts!!");
				pModel = pmLoader.loadPlotModel(path);
				D.b("  Model loading successful!");
				setModel(pModel);
				// The path is cleared first so a non-local path does not keep a stale earlier one.
				setFilePath(null);
				if (Filename.isLocalPath(path))
					setFilePath(path);
				return;
			}
		}
		// Reached only when no registered loader accepts the path.
		throw new UnsupportedFileException(path);
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfex) {
			// A missing core class is treated as a linkage failure, not a checked error.
			throw new NoClassDefFoundError(cnfex.getMessage());
		}
	}
}
