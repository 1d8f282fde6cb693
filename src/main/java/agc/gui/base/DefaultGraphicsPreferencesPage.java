/*
 * Preferences page with a z-offsetting checkbox and a labeled text entry for its ratio, bound to
 * zoffsettingEnabled and zoffsettingRatio. The default strings are formatted from the static
 * fields with Preferences.toString, so those fields decide what restore-defaults shows.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.I18N;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;

import std.basic.Preferences;

public class DefaultGraphicsPreferencesPage extends BasePreferencesPage{

	public static final Color bgColor = new Color(0x65, 0x79, 0xff);
	static boolean zoffsettingEnabled = true;
	static float zoffsettingRatio = 1.0f;


	public DefaultGraphicsPreferencesPage(){
		super();
		setTitle(I18N.get("Graphics Settings"));
		Component add;
		addItem(add = new Checkbox(I18N.get("Z-Offsetting")), "zoffsettingEnabled", Preferences.toString(zoffsettingEnabled));
		add.setBackground(bgColor);
		// The ratio is stored and restored as text; this page does not parse it as a number.
		addItem(add = new LabeledText(I18N.get("Z-Offset Ratio"), 6, 2), "zoffsettingRatio", Preferences.toString(zoffsettingRatio));
		add.setBackground(bgColor);
	}

}
