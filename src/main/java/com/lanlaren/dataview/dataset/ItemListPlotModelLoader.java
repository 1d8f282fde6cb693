/*
 * Plot-model loader plugin that turns an ItemList stored as a resource URL into a
 * TrendDataPlotModel. accept prefetches the resource to check its type. loadPlotModel retrieves
 * the list, flattens nested ItemLists into leaf datasets, and gives each distinct TrendData a
 * column in the order it is met. DataFragments also add their range, clipped to the trend's time
 * range, as a selection, and the model takes the list's name as its title.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelLoader;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

import java.io.IOException;
import java.util.Vector;

public class ItemListPlotModelLoader extends PluginModule implements PlotModelLoader {

	/**
	 * Constructor
	 */
	public ItemListPlotModelLoader() {
		super();
		setName("ItemListPlotModelLoader");
		setDescription("Loads Plot Model from ItemList");
	}

	public FileFormat getExplicitFormat() {
		return null;
	}

	static Class itemListClass;
	public boolean accept(String sourcepath) {
		if (ResourceManager.isResourceURL(sourcepath)) {
			try {
				// Only prefetches to test the type; a ResourceException counts as not acceptable.
				return ResourceManager.prefetch(sourcepath).isInstanceOf(itemListClass == null ? (itemListClass = classForName("com.lanlaren.dataview.dataset.ItemList")) : itemListClass);
			} catch (ResourceException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	/**
	 * Depth-first walk that appends non-ItemList leaves in list order, so [A, [B, C], D] yields A,
	 * B, C, D; nested lists are not added themselves.
	 */
	static void traverse(Vector destList, Dataset node) {
		if (node instanceof ItemList) {
			ItemList list = (ItemList)node;
			for (int i=0; i<list.getItemCount(); i++) {
				Dataset item = list.getItemAt(i);
				traverse ( destList, item );
			}
		} else {
			destList.addElement(node);
		}
	}
	public PlotModel loadPlotModel(String sourcepath) throws IOException {
		PlotModel rval = null;
		if (ResourceManager.isResourceURL(sourcepath)) {
			ItemList list = (ItemList)(ResourceManager.retrieve(sourcepath).getData());
			TrendDataPlotModel model = new TrendDataPlotModel();

			Vector itemlist = new Vector();
			for (int i=0; i<list.getItemCount(); i++) {
				Dataset item = list.getItemAt(i);
				traverse ( itemlist, item );
			}

			// Next free column; it advances only when a trend not yet in the model is added, so a
			// trend reached through a database, directly or through a fragment holds a single
			// column.
			int trendindex = 0;
			for (int i=0; i<itemlist.size(); i++) {
				Dataset item = (Dataset)itemlist.elementAt(i);
				if (item instanceof Database) {
					Database db = (Database)item;
					int n = db.getChannelCount();
					for (int ch=0; ch<n; ch++) {
						TrendData td = db.getChannelAt(ch).getTrendData();
						if ( model.columnOf(td) == -1 ) {
							model.setTrendDataAt(td, trendindex);
							trendindex++;
						}
					}
				} else if (item instanceof TrendData) {
					TrendData trend = (TrendData)item;
					if (model.columnOf(trend) == -1) {
						model.setTrendDataAt(trend, trendindex);
						trendindex++;
					}
				} else if (item instanceof DataFragment) {
					DataFragment fra = (DataFragment)item;
					TrendData trend = fra.getTrendData();
					if (model.columnOf(trend) == -1) {
						model.setTrendDataAt(trend, trendindex);
						trendindex++;
					}
					AlphaRange dom = fra.getRange();
					// Casts the trend's indexing to TimeIndexing. getClip limits the fragment's
					// range to the trend's time range, and the selection is added even when the
					// trend already had a column.
					TimeIndexing ti = (TimeIndexing)trend.getIndexing();
					TimeRange clippedrange = ti.getTimeRange().getClip(dom);
					model.addSelection(clippedrange);
				} else {
					// Any leaf other than a Database, TrendData or DataFragment is treated as a
					// bug.
					throw D.bug();
				}
			}
			
			model.setTitle(list.getName());
			rval = model;
		} else {
			// A source path that is not a resource URL fails with IOException.
			throw new IOException("Not a resource url!" + sourcepath);
		}
		return rval;
	}
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
