/*
 * Loads an LES result file as a plot model, reading the node count from a mesh file near it to
 * derive the size passed to the value table bridge.
 */
package com.lanlaren.pleasure.loaders;

import agc.datatype.saito.SimpleLESResult;

import com.lanlaren.apputil.io.Filename;
import com.lanlaren.dataview.DefaultGraphModel;
import com.lanlaren.dataview.DefaultPlotModel;
import com.lanlaren.dataview.FloatValueTableBridge;
import com.lanlaren.dataview.PlotModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import std.geo.Ary;
import std.geo.Mh3;

public class PleasureLESPlotLoader {
	public String getName() {
		return "PleasureLESPlotLoader";
	}

	public String getDescription() {
		return "Loads LES animation file as a PlotModel";
	}

	public PlotModel load(String path) throws IOException {
		PlotModel pModel;
		SimpleLESResult model=new SimpleLESResult(path);
		String dname=Filename.getDirname(path);
		String mesh_mh3=dname+"/uds/mesh.mh3";
		Ary ary;
		// Tries uds/mesh.mh3 under the file's directory, then mesh.mh3 beside the file; if both
		// are missing, the second FileNotFoundException propagates.
		try {
			ary=new Mh3(mesh_mh3);
		} catch(FileNotFoundException e) {
			mesh_mh3=dname+"/mesh.mh3";
			ary=new Mh3(mesh_mh3);
		}
		int nnd=ary.nnd;
		// Four values per node: a mesh of 1000 nodes gives 4000.
		FloatValueTableBridge floatValueTableBridge=new FloatValueTableBridge(model,4*nnd);
		File f=new File("tempcoef.tbl");
		{
			DefaultGraphModel gModel=new DefaultGraphModel(floatValueTableBridge,0.,30.,15.);
			pModel=new DefaultPlotModel(gModel);
		}

		return pModel;
	}
}
