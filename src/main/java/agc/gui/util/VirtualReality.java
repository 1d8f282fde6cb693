/*
 * Loads one or more models named on the command line into a DisplayWindow, each as a MusObject3D
 * keyed by its path in a shared SortGroup added as "universe". loadValueFiles parses the optional
 * -value spec into SubValues records, each holding one Ary per model. main maps each record's node
 * values onto the elements of model i and registers them under the record's name. After all models
 * load, main fills the graphics panel with layer names, a value list built from hasValue and the
 * record names, and a "Save" action. Finally it fits the view to the whole group.
 */
package agc.gui.util;

import agc.geofile.Geofile;
import agc.gui.g3d.Colorbar2D;
import agc.gui.g3d.G3dParams;
import agc.gui.g3d.MusObject3D;
import agc.gui.g3d.Object3D;
import agc.gui.g3d.SortGroup;

import java.awt.Color;
import java.io.IOException;

import std.awt3d.View3D;
import std.awt3d.light.AmbientLight;
import std.awt3d.light.LightSource;
import std.awt3d.light.Lighting;
import std.awt3d.light.ParallelLight;
import std.awt3d.light.PointLight;
import std.basic.Cmdline;
import std.basic.D;
import std.basic.Debug;
import std.basic.GeomDimension;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Mus;
import std.geo.Solid;
import std.geo.Xchg;

/**
 * Display multiple objects and something virtual
 */
public class VirtualReality {
    // Store results from value files
    static class SubValues {
	/**
	 * Label used both for addNamedData on each model and as an entry in the panel's value list.
	 */
	String name;
	/**
	 * One Ary per "+"-separated file, used by model position: vals[i] belongs to models[i].
	 */
	Ary[] vals;
    }

    /**
     * Load value files for mus objects
     * @param valueSpec Of format "Temp=water.ary,Integrity=house.ary"
     */
    static SubValues[] loadValueFiles(String valueSpec) throws IOException {
	// Example: "Temp=a.ary+b.ary,Stress=c.ary+d.ary" gives two records, the first named "Temp"
	// with vals from a.ary and b.ary. Each record is read at every model index, so it needs at
	// least as many files as there are models.
	String[] valueFiles = Str.toArray(valueSpec, ",");
	SubValues[] ary = new SubValues[valueFiles.length];
	for (int i = 0; i < valueFiles.length; i++) {
	    String[] val = Str.toArray(valueFiles[i], "=", 2);
	    ary[i] = new SubValues();
	    ary[i].name = val[0];
	    String[] aryFiles = Str.toArray(val[1], "+");
	    ary[i].vals = new Ary[aryFiles.length];
	    for (int j = 0; j < aryFiles.length; j++) {
		// A failing load throws out of this method; main prints it and exits with status 1.
		ary[i].vals[j] = Geofile.loadAry(aryFiles[j]);
	    }
	}

	return ary;
    }

    /**
     * Static so that its current value, null, serves as the default for -value.
     */
    static String valueFiles;

    /*---------------------------------------------------------------*/
    public static void main(String[] argv) {
	Debug.setErrorDetectionLevel(3);

	/* Command line processing */
	Cmdline cl = new Cmdline("VirtualReality", argv);
	// Stays null when -value is absent, which skips all sub-value handling below.
	valueFiles = cl.gs("-value", valueFiles, "Values as v1=a+b+c+d,v2=e+f+g+h");
	String propFile = cl.gsf("-prop", "gr.prop", "Property resource file");
	String models[] = cl.getArgs("models", 1, 99);
	cl.check();

	// Default colors for objects
	G3dParams.defaultForeground = Color.white;
	// Set before the window and any object are created.
	G3dParams.defaultBackground = Color.black;

	/* Make things happen! */
	DisplayWindow w = new DisplayWindow(propFile);

	/* Make some objects and add them */
	SortGroup g = new SortGroup();
	// A value-file failure ends the program rather than continuing with partial sub-values.
	SubValues[] subValues = null;
	try {
	    if (valueFiles != null) {
		subValues = loadValueFiles(valueFiles);
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	    System.exit(1);
	}
	boolean hasValue = false;
	for (int i = 0; i < models.length; i++) {
	    Object3D obj = null;
	    try {
		Mus mus = Geofile.loadMus(models[i]);

		/* If solid */
		if (mus instanceof Solid) {
		    // A solid is converted to a surface model before the element data is prepared.
		    mus = Xchg.solidToOptimizedSurf((Solid) mus);
		}

		mus.ve.seg = null;
		mus.ve.idx = null;

		/* Pull up node values if no element values */
		if (mus.ve.v == null && mus.vn.v != null) {
		    mus.ve.v = new float[mus.nelm];
		    mus.ndToElm(mus.ve.v, mus.vn.v);
		}

		if (mus.ve.v != null) { // values
		    mus.ve.addNamedData("Value", mus.ve.v);
		}
		// Set once any model loads, whether or not that model had values, which adds "Value" to
		// the list at the end.
		hasValue = true;

		if (subValues != null) {
		    for (int j = 0; j < subValues.length; j++) {
			float[] subVal = new float[mus.nelm];
			// vals[i] is the j-th record's file for this model, matched by the model's position on
			// the command line.
			mus.ndToElm(subVal, subValues[j].vals[i].vn.v);
			mus.ve.addNamedData(subValues[j].name, subVal);
		    }
		}


		// Node colours are mapped onto elements in the same way, only when the file has no element
		// colours.
		if (mus.ve.col == null && mus.vn.col != null) {
		    mus.ve.col = new int[mus.nelm];
		    mus.ndToElmColors(mus.ve.col, mus.vn.col);
		}
				
		MusObject3D cons = new MusObject3D(mus, 1);
		obj = cons;
				
		// The key is the file path, the same string later passed to setLayers.
		g.addData(models[i], obj);
	    } catch (IOException e) {
		// A failing model is printed and skipped; the rest still load, and setLayers still lists
		// its path.
		e.printStackTrace();
	    }
	}
	w.v3d.addData("universe", g);

	/* Visually useful colorbar */
	Colorbar2D cb2 = new Colorbar2D(0.01F, 0.01F, 0.01F, 0.60F);
	w.v3d.addData("colorbar", cb2);

	/* Lighting */

	Lighting l = new Lighting(new LightSource[] {
	    new AmbientLight(0.1, 0.1, 0.1),
	    new ParallelLight(0.8, 0.8, 0.8,
			      new Vector3(1, 1, 2)),
	    new ParallelLight(0.8, 0.8, 0.8,
			      new Vector3(-1, -1, -2)),
	    new PointLight(1, 1, 1, new Vector3(30,30,30), 30),
	});

	w.v3d.setLighting(l);

	/* Tell the g panel about them */
	w.gpanel.setLayers(models);

	// Example: with one loaded model and -value "Temp=...,Stress=...", the list becomes these five
	// names followed by "Value", "Temp" and "Stress".
	String[] values = { "Gray", "Material Color", "Mat Param",
			    "Real Color","Segment" };
	if (hasValue) {
	    values = Str.concatArray(values, "Value");
	}
	if (subValues != null) {
	    for (int j = 0; j < subValues.length; j++) {
		values = Str.concatArray(values, subValues[j].name);
	    }
	}
	w.gpanel.setValueItems(values);

	/* Save action */
	String cmd = "";
	// Example: for models a.mus and b.mus, the command becomes "a.mus.saveGeomData=tmp0", a tab,
	// then "b.mus.saveGeomData=tmp1".
	for (int i = 0; i < models.length; i++) {
	    if (i != 0) 
		cmd += '\t';
	    cmd += models[i] + ".saveGeomData=tmp" + i;
	}
	D.b("ActionCommand=" + cmd);
	w.gpanel.setGraphicsAction("Save", cmd);

	/* Now set the view */
	View3D v = (View3D) w.v3d.getView();
	// The view is fitted to the whole group, after every model has been added.
	GeomDimension dim = g.getDimension();
	D.b("dim=" + dim);
	v.setDimension(dim);
	w.v3d.setView(v);
    }
}
