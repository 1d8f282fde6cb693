/*
 * Preference page with four checkboxes, each bound by addItem to a preference key, with the
 * matching Customizer flag converted to a string as its default. Every checkbox gets the
 * Customizer shadow color as its background on a gray page.
 */
package agc.star.main;

import agc.gui.base.BasePreferencesPage;

import com.lanlaren.pub.appl.I18N;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

import std.basic.Preferences;

/**
 * 外観オプションページ
 * 
 * 
 */
public class AppearancePrefPage extends BasePreferencesPage {

	public AppearancePrefPage() {
		setTitle(I18N.get("Appearance Settings"));

		Component check;

		// check is reassigned inside each addItem call, so the next line colors the checkbox just
		// added.
		addItem(check = new Checkbox(I18N.get("SHADOW ON")), "shadowFlag",
				Preferences.toString(Customizer.shadowFlag));
		check.setBackground(Customizer.p_shadowColor);

		addItem(check = new Checkbox(I18N.get("Dark Shadow Flag")), "darkShadowFlag",
				Preferences.toString(Customizer.darkShadowFlag));
		check.setBackground(Customizer.p_shadowColor);

		addItem(check = new Checkbox(I18N.get("Shading Flag")), "shadingFlag",
				Preferences.toString(Customizer.shadingFlag));
		check.setBackground(Customizer.p_shadowColor);

		addItem(check = new Checkbox(I18N.get("Edge Flag")), "edgeFlag",
				Preferences.toString(Customizer.edgeFlag));
		check.setBackground(Customizer.p_shadowColor);

		setBackground(Color.gray);
	}

	/**
	 * Standalone launcher that packs the page into a plain AWT frame and shows it.
	 */
	public static void main(String[] args) {
		Frame frame = new Frame();
		frame.add(new AppearancePrefPage());
		frame.pack();
		frame.setVisible(true);
	}
}
