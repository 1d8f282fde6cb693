package agc.solar.viewer;

import agc.gui.compo.PrintableComponent;
import agc.gui.g3d.ActionControler;
import agc.gui.g3d.GeometryGroup;
import agc.gui.g3d.NorthAxis;
import agc.gui.g3d.Object3D;
import agc.gui.g3d.Panel3D;
import agc.gui.g3d.SortGroup;
import agc.gui.g3d.ViewControler;
import agc.gui.gpanel.GraphicsPropPanel;

import com.lanlaren.pub.appl.Minmax3D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;

import std.awt3d.View;
import std.awt3d.View3D;
import std.basic.GeomDimension;

/**
*	An independent screen for AGC main viewer.
*/ 

public class MainScreen extends Container implements PrintableComponent {
	Panel3D v3d;
	GraphicsPropPanel gpanel;
	ViewControler vcont;
	SortGroup ground;
	View3D baseView;
	float curZoom = 1;

	boolean menuMode;

	/**
	*	Constructor.
	*/  
	public MainScreen() {
		this(true);
	}
	
	/**
	*	Constructor.
	*/  
	public MainScreen(boolean menuMode) {
		setLayout(new BorderLayout());
		this.menuMode = menuMode;

		v3d = new Panel3D(500, 300);

		v3d.setBackground(Color.white);
		add(v3d, BorderLayout.CENTER);
		vcont = new ViewControler();
		// The view controller is limited to downward views.
		vcont.setDownwardViewOnly(true);
		v3d.addActionControler(vcont);
		v3d.requestFocus();

		// Only in menu mode is the property panel shown and its view box wired to the viewer;
		// otherwise a panel is still built so gpanel is never null.
		if (menuMode) { 
			gpanel = new GraphicsPropPanel(v3d);
			add(gpanel, BorderLayout.SOUTH);
			ActionControler viewbox = gpanel.getViewBox();
			if (viewbox != null)
				v3d.addActionControler(viewbox);
		} else {
			gpanel = new GraphicsPropPanel(v3d, false);
		}
		gpanel.setTarget(v3d);
	}

	public static void main(String parg[]) {
		MainScreen cont = new MainScreen();
		java.awt.Frame frame = new java.awt.Frame("MainScreen");
		frame.add(cont, BorderLayout.CENTER);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}

	// ActionMotion
	public void motion2(int x, int y) {
	    View3D vvv= (View3D)v3d.getView();
		vcont.motion2(vvv, x, y);
		v3d.setView(vvv);
	}

	public void print(Graphics g, Rectangle r) {
		v3d.print(g, r);
	}

	/**
	*	Set an Object3D to this 3D viewer.
	*	@param model the Object3D to show
	*/
	public void setGeometry(Object3D model) {
		// Every call clears the viewer, so the axis is added again after the model.
		v3d.removeAllData();
		if (model != null) {
			v3d.addData("universe", model);
			// The base view copies the current view and adopts the model's extent only when the
			// model reports one.
			baseView = new View3D((View3D)v3d.getView());
			GeomDimension dim = model.getDimension();
			if (dim != null) {
				baseView.setDimension(dim);
				v3d.setView(baseView);
			}
		}
		Object3D axis = new NorthAxis();
		v3d.addData("axis", axis);
		// Layers are refreshed from the global id list after all data is added.
		gpanel.setLayers(GeometryGroup.getTotalIdList());
	}

	/**
	*	Set this viewer view point.
	*	@param hdir direction, unit is degree
	*	@param vdir direction, unit is degree
	*	@param distScale the distance scale of view point, basis is 1
	*	@param dimScale the dimension scale, basis is 1
	*	@param perspective the boolean
	*	@param minmax the extent of the model
	*/
	public void setView(float hdir, float vdir, float distScale, 
	float dimScale, boolean perspective, Minmax3D minmax) {
		GeomDimension dim = new GeomDimension(minmax);
		View3D vvv = new View3D(dim.centroid, hdir, vdir);
		vvv.setDimension(dim.getMaxSize());
		// Distance and model size are scaled after setDimension so the factors apply to the values
		// derived from the extent.
		vvv.viewdist	*= distScale;
		vvv.modeldim	*= dimScale;
		vvv.perspective = perspective;
		// The last zoom given to setZoom is kept, so a new view point does not reset the zoom.
		vvv.zoom		= curZoom;
		v3d.setView(vvv);
	}

	public void setZoom(float zoom) {
		View vv = (View3D)v3d.getView(); 
		vv.zoom = zoom;
		// Remembered so later calls to setView keep this zoom.
		curZoom = zoom;
		v3d.setView(vv);
	}
}
