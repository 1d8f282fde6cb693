/*
 * A flat ground field with zero height and a green fill. Its shape data takes the "field1" path
 * and a foreground color that the "fieldColor" setting can override.
 */
package agc.star.unit;

import java.awt.Color;
import java.util.Properties;

import std.basic.Preferences;
import std.geo.Mus;

public class GroundField extends AbstractGroundField {
	static final long serialVersionUID=	-4548042291205891488L;
	public GroundField() {
		fillColor= Color.green;
		zsize= 0;
	}
	Color fieldColor= Color.green;
	public Mus getMus() {
		Mus mus= super.getMus();
		mus.pathname= "field1";
		mus.foreground=	fieldColor;
		return mus;
	}
	public void loadSettingsFrom(Properties p) {
		super.loadSettingsFrom(p);
		fieldColor=	Preferences.getColor(p, "fieldColor", fieldColor);
	}
}
