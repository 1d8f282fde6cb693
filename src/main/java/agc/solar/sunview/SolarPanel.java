/*
 * Draws a small 3D scene of sky, ground disc, compass letters, the sun's daily path, a pole and
 * the pole's shadow, all driven by a SolarComputer. Each setter for date, time, condition or
 * location ends in updateGraphics, which recomputes the sun, places the sun point and the shadow
 * tip, and repaints. Views from outside are kept whole in curView, but only their horizontal angle
 * reaches the drawn view.
 */
package agc.solar.sunview;

import agc.gui.g3d.Circle3D;
import agc.gui.g3d.GradationScreen;
import agc.gui.g3d.Panel3D;
import agc.gui.g3d.Point3D;
import agc.gui.g3d.Polyline3D;
import agc.gui.g3d.Text3D;
import agc.solar.sim.ConditionData;
import agc.solar.sim.GlobalLocation;
import agc.solar.sim.SolarComputer;

import com.lanlaren.pub.visualizer.Viewing;
import com.lanlaren.pub.visualizer.ViewingEvent;
import com.lanlaren.pub.visualizer.ViewingListener;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

import std.awt3d.View;
import std.awt3d.View3D;
import std.basic.DateTimeData;
import std.basic.Vector3;

/**
 * <pre>
 * 地面上からみた屋内（？）での太陽の配置，ポールの影などを表示するコンポーネント。
 * </pre>
 */

public class SolarPanel extends Panel3D implements ViewingListener {
	/** 天気用 */

	GradationScreen skyScreen;
	GradationScreen groundScreen;
	Circle3D ground;
	Circle3D sunTrace;
	Text3D nn, ss, ee, ww;
	Color newsColor, newsBackColor;
	
	/** ポール用 */
	
	Polyline3D pole;
	
	/** 太陽用 */

	float sun_angle_z, sun_angle_up;
	Point3D sun;
	Color sunColor;
	
	/** 太陽の影形成用 */
	Polyline3D poleShadow;

	private View curView;
	SolarComputer solarComputer;
	/**
	 * Date of the last sun path build; both start at -1 so the first setTimeOfYear always builds
	 * it.
	 */
	int lastMonth, lastDay;

	//------------------------------------------------------------------//
	//---- Public -----------------------------------------------------//
	//------------------------------------------------------------------//

	public SolarPanel () {
		super (160, 130);
		
		skyScreen = new GradationScreen (
			Color.blue, Color.white,
			0.0f, 0.5f,
			1.0f, 0.5f,
			0
		);
		groundScreen = new GradationScreen (
			new Color (70, 100, 70), new Color (200, 200, 200),
			0.0f, 0.0f,
			1.0f, 0.5f,
			0
		);
		ground = new Circle3D (
			new Vector3 (0, 0, 0), 1.0f, new Vector3 (0, 0, 1)
		);
		sunTrace = new Circle3D (
			new Vector3 (0, 0, 0),
			new Vector3 (-1, 0, 0),
			new Vector3 (0, 1, 1),
			180.0f
		);
		nn = new Text3D (new Vector3 (0, 1, 0), "N");
		ss = new Text3D (new Vector3 (0, -1, 0), "S");
		ee = new Text3D (new Vector3 (1, 0, 0), "E");
		ww = new Text3D (new Vector3 (-1, 0, 0), "W");
		
		newsColor = Color.green;
		newsBackColor = Color.blue;
	
		pole = new Polyline3D (
			new Vector3 (0, 0, 0),	
			new Vector3 (0, 0, 0.1f)
		);
		
		sun_angle_z = -90;
		sun_angle_up = 45;
	
		sun = new Point3D (
			new Vector3 (sun_angle_z, sun_angle_up),
			0.05f, 0.05f
		);
		sunColor = Color.yellow;
		
		poleShadow = new Polyline3D (
			new Vector3 (0, 0, 0),	
			new Vector3 (0, 0.1f, 0)
		);
		
		solarComputer = new SolarComputer ();
		
		lastMonth = lastDay = -1;
		
		// The drawn view starts with dimension 2, horizontal angle 100, elevation 10 and its
		// centre raised by 0.2, and curView starts as a copy of it.
		View3D v = new View3D ();
		v.setDimension (2.0f);
		v.angz = 100;
		v.angup = 10;
		v.center.z = 0.2f;
		curView = new View3D (); 
		setRealView (v);
		curView.set (v);
	
		setBackgroundData (skyScreen);
		addData ("GroundScreen", groundScreen);
		addData ("Ground", ground);
		addData ("Sun-Trace", sunTrace);
		addData ("North-Text", nn);
		addData ("South-Text", ss);
		addData ("East-Text", ee);
		addData ("West-Text", ww);
		addData ("Pole", pole);
		addData ("Sun", sun);
		addData ("PoleShadow", poleShadow);
		
		nn.setForeground (newsColor);
		ss.setForeground (newsColor);
		ee.setForeground (newsColor);
		ww.setForeground (newsColor);

		nn.setBackground (newsBackColor);
		ss.setBackground (newsBackColor);
		ee.setBackground (newsBackColor);
		ww.setBackground (newsBackColor);
		
		sun.setForeground (sunColor);
	}
	
	public ConditionData getCondition () {
        ConditionData c = new ConditionData ();
        getCondition (c);
		return c;
	}
	
	public void getCondition (ConditionData c) {
        solarComputer.getConditionData (c);
	}
	
	public GlobalLocation getGlobalLocation () {
		return solarComputer.getGlobalLocation ();
	}
	
	/**
	 * At most twice the preferred size and at least two thirds of it; for a mySize of 160×130 that
	 * is 320×260 and, with integer division, 106×86.
	 */
	public Dimension getMaximumSize () {
		return new Dimension (
			mySize.width * 2, mySize.height * 2
		);
	}
	
	public Dimension getMinimumSize () {
		return new Dimension (
			mySize.width * 2 / 3, mySize.height * 2 / 3
		);
	}
	
	protected View getRealView () {
		return super.getView ();
	}
	
	/**
	 * Returns 270 minus the horizontal angle, e.g. 180 for an angle of 90, or 0 if there is no
	 * computer.
	 */
	public float getSunDirection () {
		if (solarComputer == null)
			return 0.0f;
			
		return 270.0f - (float)solarComputer.getHorizontalAngle ();
	}
	
	public float getSunHeight () {
		if (solarComputer == null)
			return 0.0f;
			
		return (float)solarComputer.getVerticalAngle ();
	}
	
	/**
	 * Packs month, day, hour, minute and second into a long with no year. setTime decodes the same
	 * form but drops the seconds.
	 */
	public long getTime () {
		SolarComputer sc = solarComputer;
		
		DateTimeData d = new DateTimeData (
			sc.getMonth (), sc.getDay (),
			sc.getHour (), sc.getMinute ()
		);
		d.second = sc.getSecond ();
		
		return d.getTime ();
	}

	public View getView () {
		return curView;
	}

	public static void main (String [] args) {
		JFrame f = new JFrame ();
		SolarPanel panel = new SolarPanel ();
		f.getContentPane ().add (panel);
		
		f.pack ();
		f.setVisible (true);
	}
	
	/**
	 * The casts truncate fractional condition fields. setGlobalLocation runs last and rebuilds the
	 * sun path, so the graphics are refreshed twice.
	 */
	public void setCondition (ConditionData c) {
        solarComputer.setConditionData (c);
        setTimeOfYear ((int)c.month, (int)c.date, (int)c.hour, (int)c.minute);
        setGlobalLocation (c.getGlobalLocation ());
	}
	
	public void setGlobalLocation (GlobalLocation g) {
		solarComputer.setGlobalLocation (g);
		// getSunVectors fills the path points from index 0, given 24, and its return value becomes
		// the number of divisions drawn.
		sunTrace.ndivision = solarComputer.getSunVectors (
			sunTrace.points, 0, 24
		);
		sunTrace.setCoordChanged (true);
		updateGraphics ();
	}
	
	protected void setRealView (View v) {
		super.setView (v);
	}
	
	public void setTime (long t) {
		DateTimeData d = new DateTimeData (t);
		setTimeOfYear (d.month, d.day, d.hour, d.minute);
	}
	
	/**
	 * Month and day are set before the path is rebuilt. The rebuild is skipped when they match the
	 * previous call, so a change of hour or minute alone just moves the sun and shadow.
	 */
	public void setTimeOfYear (int m, int d, int h, int min) {
		solarComputer.setMonth (m);
		solarComputer.setDay (d);
		
		if (lastMonth != m || lastDay != d) {
			lastMonth = m;
			lastDay = d;
			
			sunTrace.ndivision = solarComputer.getSunVectors (
				sunTrace.points, 0, 24
			);
			sunTrace.setCoordChanged (true);
		}
		
		solarComputer.setHour (h);
		solarComputer.setMinute (min);
		
		updateGraphics ();
	}
	
	/**
	 * curView keeps the whole requested view, but the drawn view takes only its angz and keeps its
	 * own elevation, size and centre.
	 */
	public void setView (View v) {
		curView.set (v);
		
		float z = ((View3D)v).angz;
		View3D v2 = (View3D)getRealView ();
		v2.angz = z;
		setRealView (v2);
	}
	
	void updateGraphics () {
		SolarComputer sc = solarComputer;
		sc.compute ();
		
		float a = (float)sc.getHorizontalAngle ();
		float b = (float)sc.getVerticalAngle ();
		
		// The sun and its shadow are hidden while the vertical angle is zero or below.
		sun.position.setDirVector (a, b); 
		sun.setCoordChanged (true);
		sun.setVisibility (b > 0.0);
		
		// scale the sun vector so the shadow tip matches the pole height
		float s1 = sun.position.z;
		float s2 = pole.points [1].z;
		float r = s1 == 0.0 ? 1.0f : 
			s2 / s1;
		// Example: a sun z of 0.5 with pole height 0.1 gives r = 0.2, so the tip lies at -0.2
		// times the sun's x and y. The cap at 1 limits the shadow to the horizontal part of the
		// sun vector, and a z of 0 uses 1.
		if (r > 1.0f)
			r = 1.0f;
		
		poleShadow.points [1].set (
			-sun.position.x * r, -sun.position.y * r,
			0.0
		);
		poleShadow.setCoordChanged (true);
		poleShadow.setVisibility (b > 0.0);
		repaint ();
	}
	
	/**
	 * Outside view changes go through setView, so only their horizontal angle moves the drawn
	 * scene.
	 */
	public void viewingChanged (ViewingEvent e) {
		Viewing v = e.getViewing ();
		setView (new View3D (v));
	}
}
