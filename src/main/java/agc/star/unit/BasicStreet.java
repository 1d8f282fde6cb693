/*
 * Flat, non-solid road shape drawn light gray with no edge and with a size indicator, rotatable,
 * scalable and on layer 1.
 */
package agc.star.unit;

import agc.gui.draw2d.Component3D;

import java.awt.Color;
import java.util.Properties;

import std.basic.Preferences;
import std.geo.Mus;


public class BasicStreet extends Component3D {

	static final long serialVersionUID = -2218105972167239076L;

	Color roadColor = Color.gray;

	public BasicStreet() {
		super();
		edgeColor = null;
		fillColor = Color.lightGray;
		sizeIndicator = true;
		zsize = 0.0f;
	}

	public boolean isSolid() {return false;}

	public boolean isRotatable() {return true;}
	public boolean isScalable() {return true;}

	public int getDefaultLayer() {return 1;}

	/**
	 * Starts from the base Mus and overrides its path name and foreground, so a roadColor loaded
	 * from settings reaches the exported surface.
	 */
	public Mus getMus() {
		Mus mus = super.getMus();
		mus.pathname = "grd-road";
		mus.foreground = roadColor;
		return mus;
	}
	public String getComponentName() {
		return "grd-road";
	}

	public void loadSettingsFrom(Properties p) {
		super.loadSettingsFrom(p);
		roadColor = Preferences.getColor(p,"roadColor", roadColor);
	}
}
