/*
 * Loads each model path given on the command line as a MusObject3D, keyed by its path in one
 * SortGroup added as "universe" to a DisplayWindow. For each model, the node values are mapped
 * onto a new element array, which replaces the file's element values and is registered as "Value".
 * After the loop it adds a colorbar, fits the view to the whole group, sets lighting, and gives
 * the model paths and a fixed value list to the graphics panel.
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
import std.basic.Vector3;
import std.geo.Mus;

/**
 * Display multiple objects and something virtual
 */
public class VirtualReality3 {
    /*---------------------------------------------------------------*/
    public static void main(String[] argv) {

	/* Command line processing */
	Cmdline cl = new Cmdline("VirtualReality3", argv);
	// A null from a missing -prop is passed on to DisplayWindow.
	String propFile = cl.gsf("-prop", null, "Property resource file");
	String models[] = cl.getArgs("models", 1, 99);
	cl.check();

	/* Test default color */
	G3dParams.defaultForeground = Color.white;
	// Set before the window is created.
	G3dParams.defaultBackground = Color.black;
	
	/* Make things happen! */
	DisplayWindow w = new DisplayWindow(propFile);

	/* Add stuff to a top-level group */
	SortGroup g = new SortGroup();
	// Each model loads on its own, so one failure does not stop the rest.
	for (int i = 0; i < models.length; i++) {
	    Object3D obj = null;
	    try {
		Mus mus = Geofile.loadMus(models[i]);
		// The mapping always runs, so any element values in the file are replaced.
		mus.ve.v = new float[mus.nelm];
		mus.ndToElm(mus.ve.v, mus.vn.v);
		mus.ve.addNamedData("Value", mus.ve.v);

		MusObject3D cons = new MusObject3D(mus, 1);
		obj = cons;
				
		// The key is the file path, the same string later given to setLayers.
		g.addData(models[i], obj);
	    } catch (IOException e) {
		// A failing model is printed and left out of the group, but its path stays in the layer
		// list.
		e.printStackTrace();
	    }
	}
	w.v3d.addData("universe", g);

	/* Visually useful colorbar */
	Colorbar2D cb2 = new Colorbar2D(0.01F, 0.01F, 0.01F, 0.60F);
	w.v3d.addData("colorbar", cb2);

	/* Now set the view */
	View3D v = (View3D) w.v3d.getView();
	// Fitted after the loop, so the view covers every model that loaded.
	v.setDimension(g.getDimension());
	w.v3d.setView(v);

	/* Lighting */

	Lighting l = new Lighting(new LightSource[] {
	    new AmbientLight(0.3, 0.3, 0.3),
	    new ParallelLight(0.8, 0.8, 0.8,
			      new Vector3(1, 1, 2)),
	    new ParallelLight(-0.8, -0.8, -0.8,
			      new Vector3(1, 1, 2)),
	    new PointLight(1, 1, 1, new Vector3(30,30,30), 30),
	});
	w.v3d.setLighting(l);

	/* Tell the g panel about them */
	w.gpanel.setLayers(models);
	// The value names are fixed and do not depend on the loaded models.
	w.gpanel.setValueItems(new String[] { "Gray", "Material Color",
		"Real Color", "Value", "Segment" });
    }
}
