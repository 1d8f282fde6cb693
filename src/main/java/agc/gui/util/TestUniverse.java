/*
 * Builds a demo scene from three geometry files named on the command line: a construction, a human
 * and a ground. The scene is shown in a Panel3D inside a JFrame, with a MotionPanel below it. The
 * MotionPanel's actions reach a TimecodeGenerator whose target is the 3D panel. The construction
 * and the human share an inner SortGroup, which sits next to the ground in an outer SortGroup
 * added as "universe". The view is fitted to the ground, and lighting, a colorbar and graphics
 * properties follow. The frame is shown before any file is read, so a load failure only prints and
 * leaves the window up.
 */
package agc.gui.util;

import agc.anim.motion.LinearMovement;
import agc.anim.motion.TimecodeGenerator;
import agc.geofile.Geofile;
import agc.gui.compo.MotionPanel;
import agc.gui.g3d.Colorbar2D;
import agc.gui.g3d.GraphicsResource;
import agc.gui.g3d.LayeredObject3D;
import agc.gui.g3d.MultiPolygon3D;
import agc.gui.g3d.MusObject3D;
import agc.gui.g3d.Panel3D;
import agc.gui.g3d.SortGroup;
import agc.gui.g3d.ViewControler;

import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;

import std.awt3d.View3D;
import std.awt3d.light.AmbientLight;
import std.awt3d.light.LightSource;
import std.awt3d.light.Lighting;
import std.awt3d.light.ParallelLight;
import std.awt3d.light.PointLight;
import std.basic.AppResource;
import std.basic.Cmdline;
import std.basic.Vector3;
import std.geo.Mus;

public class TestUniverse {

	/*---------------------------------------------------------------*/
	public static void main(String[] argv) {
		/* Command line processing */
		Cmdline cl = new Cmdline("TestUniverse", argv);
		// Optional; when it is absent, a null here later selects an empty Properties set.
		String propFile = cl.gsf("-prop", null, "Property resource file");
		String consFile = cl.gs("construction");
		String humanFile = cl.gs("human");
		String gndFile = cl.gs("ground");
		cl.check();

		/* Make the panels, frame etc. */
		Panel3D p3 = new Panel3D();
		p3.addActionControler(new ViewControler());
		MotionPanel mp = new MotionPanel();
		TimecodeGenerator tg = new TimecodeGenerator();
		// The generator sits between the motion panel, as its listener, and the 3D panel, as its
		// target.
		tg.setTarget(p3);
		mp.addActionListener(tg);


		// The frame is packed and shown before the geometry loads.
		JFrame f = new JFrame();
		f.getContentPane().add("Center", p3);
		f.getContentPane().add("South", mp);
		f.pack();
		f.setVisible(true);

		try {
			/* Construction */
			MusObject3D consObj = new MusObject3D(Geofile.loadMus(consFile), 0);

			Mus humanGeom = Geofile.loadMus(humanFile);
			// Only the human gets its element values registered under the name "Value"; the
			// construction and ground do not.
			humanGeom.ve.addNamedData("Value", humanGeom.ve.v);
			LayeredObject3D humanObj = new MusObject3D(humanGeom, 2);

			/* Ground */
			MultiPolygon3D gndObj = new MusObject3D(Geofile.loadMus(gndFile), 4, 0);

			// The motion is attached only to humanObj, so the construction and ground stay where
			// they are.
			humanObj.setMotion(new LinearMovement(
					   new Vector3(-200, 0, 0), 60));

			/* Group all the stuff together */
			SortGroup things = new SortGroup(2);
			// The moving human and the static construction share this inner group; the outer group
			// below pairs it with the ground.
			things.addData("constructions", consObj);
			things.addData("human", humanObj);

			SortGroup g = new SortGroup(new Vector3(0, 0, 0),
						    new Vector3(0, 0, 1));
			g.addData("objects", things);
			g.addData("ground", gndObj);
			p3.addData("universe", g);


			/* Set the view */
			View3D v = (View3D) p3.getView();
			// The view's dimension comes from the ground alone, not the whole group, so the first
			// view is fitted to the ground's extent.
			v.setDimension(gndObj.getDimension());
			p3.setView(v);

			/* Lighting */
			p3.setLighting(new Lighting(new LightSource[] {
				new AmbientLight(0.2, 0.2, 0.2),
				new ParallelLight(0.8, 0.8, 0.8,
						  new Vector3(1, 1, 2)),
				new PointLight(1, 1, 1,
					       new Vector3(30,30,30),
					       30),
				new PointLight(1, 1, 1,
					       new Vector3(-30,-30,-30),
					       30),
				new PointLight(1, 1, 1,
					       new Vector3(-30,30,-30),
					       30),
				new PointLight(1, 1, 1,
					       new Vector3(30,-30,-30),
					       30)
			}));
		} catch (IOException e) {
			// A failure is only printed; the colorbar and properties below are still applied, even
			// if no geometry was added.
			e.printStackTrace();
		}

		/* Visually useful colorbar */
		p3.addData("colorbar", new Colorbar2D(0.01F, 0.01F, 0.01F, 0.60F));

		// Graphics opts
		AppResource graphOpts;
		// Without -prop, the graphics options come from an empty Properties object.
		if (propFile != null) 
			graphOpts = new GraphicsResource(propFile);
		else
			graphOpts = new GraphicsResource(new Properties());

		// Properties are applied last, after the data and lighting are in place.
		p3.setProperties(graphOpts.getProperties());
	}
}
