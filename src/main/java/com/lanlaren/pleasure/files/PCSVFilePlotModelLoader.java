/*
 * Recognises .csv files by suffix and loads them as plot models laid out in the Pleasure CSV form.
 * loadPlotModel reads the file as a text table; createFrom then checks that certain cells are
 * empty, trims the margins and builds a graph model whose time indexing comes from the date
 * column, wrapped in a DefaultPlotModel.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.filechooser.ExtensionFileFilter;
import com.lanlaren.apputil.io.FileFormatException;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.table.TextTableFile;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.DefaultGraphModel;
import com.lanlaren.dataview.DefaultPlotModel;
import com.lanlaren.dataview.IndexingFactory;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelLoader;
import com.lanlaren.dataview.filter.MarginedTableFilter;

import java.awt.Insets;
import java.io.IOException;

import javax.swing.table.TableModel;

/**
	This object loads Pleasure CSV files.
*/
public class PCSVFilePlotModelLoader extends PluginModule implements PlotModelLoader
{
	FileFormat explicitFormat = new ExtensionFileFilter(".csv","CSV File");
	public PCSVFilePlotModelLoader()
	{
		setName("PCSVFilePlotModelLoader");
		setDescription("Loads Pleasure CSV File and sets up PlotModel");
	}

	public FileFormat	getExplicitFormat()
	{
		return explicitFormat;
	}

	public boolean	accept	(String filename)
	{
		// Lower-casing the suffix makes the match case-insensitive.
		String name = Filename.getSuffix(filename).toLowerCase();
		if ( name.equals(".csv") ) { return true; } else { return false; }
	}

	public PlotModel loadPlotModel(String fileName) throws IOException
	{
		TextTableFile res = new TextTableFile(fileName);
		PlotModel plot =  createFrom(res,fileName);
		return plot;
	}

	PlotModel	createFrom(TableModel table, String fileName) throws IOException
	{
		Object k0,k1,k2;
		// The two leading cells of the first row must be empty (null); any value there makes the
		// file fail as a FileFormatException.
		k0 = table.getValueAt(0,0);
		D.b("key0="+k0);
		if ( null!=k0 ) { throw new FileFormatException(fileName); }
		k1 = table.getValueAt(0,1);
		D.b("key1="+k1);
		if ( null!=k1 ) { throw new FileFormatException(fileName); }
		// The first-column cell seven rows from the end must also be empty.
		k2 = table.getValueAt( table.getRowCount()-7,0);
		D.b("key2="+k2);
		if ( null!=k2 ) { throw new FileFormatException(fileName); }

		// Insets are top, left, bottom, right: one header row, two leading columns, seven trailing
		// rows and one right column are cut away before the values reach the graph model.
		Insets insets = new Insets(1,2,7,1);
		TableModel trimmed = new MarginedTableFilter(table,insets);
		DefaultGraphModel gm	= new DefaultGraphModel( trimmed);
		// Dates are read from table column 1 starting at table row 1, over as many rows as the
		// trimmed table has, so each indexing point lines up with a trimmed row.
		gm.setIndexing(IndexingFactory.getTimeIndexing(table,1/*dateTableColumn*/,1/*baseTableRow*/,trimmed.getRowCount()));
		PlotModel pm	= new DefaultPlotModel(gm);
		D.b("PCSVFilePlotModelLoader: parsed successfully!");
		return pm;
	}
}
