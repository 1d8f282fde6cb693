/*
 * Builds a TrendDataPlotModel from one of two kinds of location. The first is a ResourceManager
 * resource URL that holds a TrendFamily. The second is a database URL followed by a query part.
 * accept prefetches resources to check their type; for other locations it requires a '?' with a
 * database URL before it. loadPlotModel then either retrieves the resource or asks DatabaseManager
 * to load a data fragment or trend data, and wraps the result in a new model.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelLoader;

import java.io.IOException;
import java.net.URL;

/**
 * Contruct  PlotModel from a dataset URL .
 */
public class	TrendFamilyPlotModelLoader	extends	PluginModule implements PlotModelLoader {

	public TrendFamilyPlotModelLoader () {
		setName("TrendFamilyPlotModelLoader");
		setDescription("Loads Plot Model through Database Manager");
	}

	/**
	 * Returns null, so no fixed file format is tied to this loader.
	 */
	public FileFormat getExplicitFormat () {
		return null;
	}

	static Class trendFamilyClass;

	// Filename filter service
	public	boolean	accept	(String location) {
		if (ResourceManager.isResourceURL (location)) {
			try {
				return ResourceManager.prefetch (location).isInstanceOf (trendFamilyClass == null ?
					trendFamilyClass = classForName ("com.lanlaren.dataview.dataset.TrendFamily") :
					trendFamilyClass);
			}
			catch (ResourceException e) {
				// A resource that cannot be prefetched is reported and rejected; it never falls
				// through to the database check.
				e.printStackTrace ();

				return false;
			}
		}

		// Find "?" and chop it there
		int pos = location.indexOf ("?");

		// For example, "base?tag" is tested as the database URL "base", while a location with no
		// '?' is rejected without consulting DatabaseManager.
		if (pos == -1) {
			return	false;
		}

		return	DatabaseManager.isDatabaseURL (location.substring (0, pos));
	}

	public PlotModel loadPlotModel (String location) throws IOException {
		if (ResourceManager.isResourceURL (location)) {
			TrendFamily  data = (TrendFamily) ResourceManager.retrieve (location).getData ();

			// A resource TrendFamily that is not TrendData is taken to be a DataFragment; anything
			// else fails the cast with ClassCastException.
			if (data instanceof TrendData) {
				return new TrendDataPlotModel ((TrendData) data);
			}
			else {
				return new TrendDataPlotModel ((DataFragment) data);
			}
		}

		URL url = Fopen.createURL (location);

		// Any database URL not recognized as a data fragment is loaded as trend data.
		if (DatabaseManager.isDataFragmentURL (location)) {
			DataFragment dataFragment = DatabaseManager.loadDataFragment (url);

			return new TrendDataPlotModel (dataFragment);
		}
		else {
			TrendData trendData = DatabaseManager.loadTrendData (url);

			return new TrendDataPlotModel (trendData);
		}
	}

	static Class classForName (String name) {
		try
		{
			return Class.forName (name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}
}
