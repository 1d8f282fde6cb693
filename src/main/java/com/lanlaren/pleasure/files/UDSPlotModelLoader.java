/*
 * Plugin that recognises UDS files by the magic int at their start and turns the loaded array into
 * a one-column trend plot. It prefers vn.v, counted by nnd. For ANdelm arrays it falls back to
 * ve.v, counted by nelm. Otherwise it returns an empty TrendDataPlotModel.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.FileFormat;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.IntCountIndexing;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.PlotModelLoader;
import com.lanlaren.dataview.dataset.MemoryTrendData;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.pub.geom.ags.AAry;
import com.lanlaren.pub.geom.ags.ANdelm;

import java.io.DataInputStream;
import java.io.IOException;

import std.io.uds.AGSLoader;

public class UDSPlotModelLoader extends PluginModule implements
	PlotModelLoader {

    public UDSPlotModelLoader() {
	setName("UDSPlotModelLoader");
	setDescription("Loads UDS File and sets up PlotModel");
    }

    /**
     * Offers no explicit file format; recognition relies on the content check in accept.
     */
    public FileFormat getExplicitFormat() {
	return null;
    }

    /**
     * Reads the first int of the URL and returns true only when it equals the UDS magic. An
     * unreadable or too-short file prints the exception and returns false instead of throwing.
     */
    public boolean accept(String url) {
	Filename.getSuffix(url);
	try {
	    D.b("UDSPlotModelLoader.accept url=" + url);
	    Fopen fo = new Fopen(url, "r");
	    DataInputStream in = new DataInputStream(fo.in());
	    final int magic = in.readInt();
	    // UDS file magic number
	    if (magic != 1062480715) {
		in.close();
		D.b("    ... answer = " + false);
		return false;
	    }
	    in.close();
	    D.b("    ... answer = " + true);
	    return true;
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return false;
    }

    /**
     * AGSLoader parses the whole file; its errors propagate as IOException.
     */
    public PlotModel loadPlotModel(String url) throws IOException {
	AAry ary = AGSLoader.loadAry(url);
	return createFrom(ary);
    }

    PlotModel createFrom(AAry ary) {
	PlotModel model;
	MemoryTrendData td;
	Object[] result;
	float[] v;
	v = ary.vn.v;
	if (v != null) {
	    result = null;
	    // A single column named "vn.v" holding nnd values, indexed by counts from 0 to nnd.
	    td = new MemoryTrendData("vn.v", v, 0, ary.nnd,
		    new IntCountIndexing(0, ary.nnd));
	    model = new TrendDataPlotModel(td);
	} else {
	    if (ary instanceof ANdelm) {
		ANdelm a = (ANdelm) ary;
		v = a.ve.v;
		if (v != null) {
		    result = null;
		    // Same layout as the vn.v case, but with nelm element values under the name "ve.v".
		    td = new MemoryTrendData("ve.v", v, 0, a.nelm, new IntCountIndexing(0, a.nelm));
		    model = new TrendDataPlotModel(td);
		} else {
		    D.b("Therer is no vn.v value!");
		    model = new TrendDataPlotModel();
		}
	    } else {
		D.b("Therer is no vn.v value!");
		model = new TrendDataPlotModel();
	    }
	}
	return model;
    }
}
