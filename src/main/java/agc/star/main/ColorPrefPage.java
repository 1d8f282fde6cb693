/*
 * Preference page of eight color chooser buttons for scene colors. Each button is bound by addItem
 * to a preference key, and its default is the matching Customizer color converted to a preference
 * string.
 */
package agc.star.main;

import agc.gui.base.BasePreferencesPage;
import agc.gui.base.ColorChooserButton;

import com.lanlaren.pub.appl.I18N;

import std.basic.Preferences;

public class ColorPrefPage extends BasePreferencesPage {

	public ColorPrefPage() {
		setTitle(I18N.get("Color Settings"));

		// Labels and keys differ: Sky Color is stored under backgroundColor and Roof Color under
		// uroofTopColor, so a key must be renamed together with whatever reads it.
		addItem(new ColorChooserButton(I18N.get("Sky Color")), "backgroundColor",
				Preferences.toString(Customizer.backgroundColor));
		addItem(new ColorChooserButton(I18N.get("Ground Color")), "groundColor",
				Preferences.toString(Customizer.groundColor));
		addItem(new ColorChooserButton(I18N.get("Main Building Color")), "mainbldColor",
				Preferences.toString(Customizer.mainbldColor));
		addItem(new ColorChooserButton(I18N.get("Roof Color")), "uroofTopColor",
				Preferences.toString(Customizer.uroofTopColor));
		addItem(new ColorChooserButton(I18N.get("My Field Color")), "fieldColor",
				Preferences.toString(Customizer.fieldColor));
		addItem(new ColorChooserButton(I18N.get("Extra Building Color")), "extbldColor",
				Preferences.toString(Customizer.extbldColor));
		addItem(new ColorChooserButton(I18N.get("Other Roof Color")), "roofTopColor",
				Preferences.toString(Customizer.roofTopColor));
		addItem(new ColorChooserButton(I18N.get("Other Field Color")), "exFieldColor",
				Preferences.toString(Customizer.exFieldColor));
	}
}
