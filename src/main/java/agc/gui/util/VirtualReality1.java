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
public class VirtualReality1 {
    /*---------------------------------------------------------------*/
    public static void main(String[] argv) {

	/* Command line processing */
	Cmdline cl = new Cmdline("VirtualReality1", argv);
	// Without -prop, propFile is null and passes through to DisplayWindow as null.
	String propFile = cl.gsf("-prop", null, "Property resource file");
	String consFile = cl.gs("construction");
	cl.check();

	/* Make things happen! */
	DisplayWindow w = new DisplayWindow(propFile);

	/* Test default color */
	G3dParams.defaultForeground = new Color(1,0.8F,0.5F);
	
	// The human is created and given its motion even if the construction fails to load. It moves
	// along x from 6.5 to 15, and 200 is passed as the final argument.
	Object3D human = new HumanBody3D();
	human.setMotion(new LinearMovement(
			   new Vector3(6.5F,8.475F,0.1F),
			   new Vector3(15,8.475F,0.1F), 200));

	try {
	    /* Construction; pull node values and colors up to elements */
	    Mus mus = Geofile.loadMus(consFile);
	    // This assumes the file has node values and node colors; if either is missing, ndToElm or
	    // ndToElmColors receives null.
	    mus.ve.v = new float[mus.nelm];
	    mus.ndToElm(mus.ve.v, mus.vn.v);
	    mus.ve.col = new int[mus.nelm];
	    mus.ndToElmColors(mus.ve.col, mus.vn.col);
	    mus.ve.addNamedData("Value", mus.ve.v);
	    mus.ve.addNamedData("Color", mus.ve.col);
	    MusObject3D cons = new MusObject3D(mus, 1);

	    /* Add the cons to the universe */
	    w.v3d.addData("constructions", cons);

	    /* Add the person to the CONS sortgroup
	       (not the universe) */

	    cons.getSortGroup().addExtraData("human", human);
	    
	    /* Visually useful colorbar */
	    Colorbar2D cb2 = new Colorbar2D(0.01F, 0.01F, 0.01F, 0.60F);
	    w.v3d.addData("colorbar", cb2);

	    /* Now set the view */
	    View3D v = (View3D) w.v3d.getView();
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
	    w.v3d.setLighting(l);
	} catch (IOException e) {
	    e.printStackTrace();
	}

    }
}
