/*
 * Ground field filled pale green whose exported Mus uses the path name "field1" and a foreground
 * read from the "exFieldColor" setting, white by default.
 */
package agc.star.unit;

import java.awt.Color;
import java.util.Properties;

import std.basic.Preferences;
import std.geo.Mus;


public class ExtGroundField extends AbstractGroundField {

	/**
	 * The fill color is static and so shared by all instances.
	 */
	static Color extGroundColor = new Color(190,240,190);
	Color exFieldColor = Color.white;

	public ExtGroundField() {
		super();
		fillColor = extGroundColor;
		zsize = 0.0f;
	}

	public Mus getMus() {
		Mus mus = super.getMus();
		mus.pathname = "field1";
		mus.foreground = exFieldColor;
		return mus;
	}

	public void loadSettingsFrom(Properties p) {
		super.loadSettingsFrom(p);
		exFieldColor = Preferences.getColor(p,"exFieldColor", exFieldColor);
	}
}
