/*
 * Shows one construction file in a DisplayWindow2 together with a HumanBody3D on a LinearMovement
 * between two points. The human is added to the construction's own sort group through
 * addExtraData, not to the window's top level. The view is fitted to the construction, and the
 * graphics panel gets fixed layer and value names. Everything after the window is created sits in
 * one try block, so a failed load prints the error and leaves the window without objects,
 * colorbar, lighting or panel settings.
 */
package agc.gui.util;

import agc.anim.motion.LinearMovement;
import agc.geofile.Geofile;
import agc.gui.g3d.Colorbar2D;
import agc.gui.g3d.G3dParams;
import agc.gui.g3d.MusObject3D;
import agc.gui.g3d.Object3D;
import agc.vhf.obj3d.HumanBody3D;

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
 * Displays a construction with a moving human body.
 */
public class VirtualReality2 {
    /*---------------------------------------------------------------*/
    public static void main(String[] argv) {

	/* Command line processing */
	Cmdline cl = new Cmdline("VirtualReality2", argv);
	// A null from a missing -prop is passed straight to DisplayWindow2.
	String propFile = cl.gsf("-prop", null, "Property resource file");
	String consFile = cl.gs("construction");
	cl.check();

	/* Test color */
	G3dParams.defaultForeground = Color.white;
	// Set before the window is created.
	G3dParams.defaultBackground = Color.black;
	
	/* Make things happen! */
	DisplayWindow2 w = new DisplayWindow2(propFile);

	try {
	    /* Construction */
	    Mus mus = Geofile.loadMus(consFile);
	    // When node values exist, they are mapped onto a fresh element array that replaces any
	    // element values in the file; otherwise the file's element values are kept.
	    if (mus.vn.v != null) {
		mus.ve.v = new float[mus.nelm];
		mus.ndToElm(mus.ve.v, mus.vn.v);
	    }

	    // "Value" is registered only when the model has values from one of the two sources.
	    if (mus.ve.v != null)
		mus.ve.addNamedData("Value", mus.ve.v);

	    // The construction is built before the human so its sort group exists for addExtraData
	    // below.
	    MusObject3D cons = new MusObject3D(mus, 1);

	    /* Add the cons to the universe */
	    w.v3d.addData("constructions", cons);

	    Object3D human = new HumanBody3D();
	    human.setMotion(new LinearMovement(
			   new Vector3(6.5F,8.475F,0.1F),
			   new Vector3(15,8.475F,0.1F), 200));

	    /* Add the person to the CONS sortgroup
	       (not the universe) */

	    cons.getSortGroup().addExtraData("human", human);
	    
	    /* Visually useful colorbar */
	    Colorbar2D cb2 = new Colorbar2D(0.01F, 0.01F, 0.01F, 0.60F);
	    w.v3d.addData("colorbar", cb2);

	    /* Now set the view */
	    View3D v = (View3D) w.v3d.getView();
	    // The view extent comes from the construction's dimension.
	    v.setDimension(cons.getDimension());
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
	    // Lighting is set after the view, inside the same try block.
	    w.v3d.setLighting(l);

	    /* Tell the g panel about them */
	    w.gpanel.setLayers(new String[] {
		"Constructions", "Human"
	    });
	    // The layer and value names are fixed strings, not derived from the loaded data.
	    w.gpanel.setValueItems(new String[] { "Gray", "Material Color",
		    "Real Color", "Value", "Segment" });
	} catch (IOException e) {
	    // A load failure skips every remaining step of the setup.
	    e.printStackTrace();
	}

    }
}
