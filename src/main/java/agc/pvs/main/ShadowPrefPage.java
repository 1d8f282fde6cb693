/*
 * Builds the shadow settings page with four checkboxes, for shadows, dark shadows, PV shadow and
 * shadow on PV. Each is bound by addItem to a preference key with its current Customizer value and
 * coloured with p_shadowColor, and main shows the page in a frame.
 */
package agc.pvs.main;

import agc.gui.base.BasePreferencesPage;

import com.lanlaren.pub.appl.I18N;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Frame;

import std.basic.Preferences;

/**
 * shadow setting page.
 */

public class ShadowPrefPage extends BasePreferencesPage {
    
    public ShadowPrefPage() {
        setTitle(I18N.get("Shadow Settings") );

	Checkbox cb;

	// Each key string matches the name of the Customizer field that supplies its starting value.
	addItem(cb = new Checkbox(I18N.get("SHADOW ON")), "shadowFlag", Preferences.toString(Customizer.shadowFlag));
	cb.setBackground(Customizer.p_shadowColor);

	addItem(cb = new Checkbox(I18N.get("Dark Shadow Flag")), "darkShadowFlag", Preferences.toString(Customizer.darkShadowFlag));
	cb.setBackground(Customizer.p_shadowColor);

	addItem(cb = new Checkbox(I18N.get("Show PV Shadow")), "show_pv_shadow", Preferences.toString(Customizer.show_pv_shadow));
	cb.setBackground(Customizer.p_shadowColor);

	addItem(cb = new Checkbox(I18N.get("Show Shadow on PV")), "show_shadow_on_pv", Preferences.toString(Customizer.show_shadow_on_pv));
	cb.setBackground(Customizer.p_shadowColor);

	setBackground( Color.gray );
   }
    
    public static void main(String args[] ) {
        Frame f = new Frame();
        ShadowPrefPage pref = new ShadowPrefPage();
        f.add( pref );
        f.pack();
        f.setVisible(true);
    }
}
