/*
 * Builds the PV settings page: checkboxes for PV power, mesh display, PV shadow and power cut-off
 * at shadow, a field for the maximum element count, and a PV colour button. Each is bound by
 * addItem to a preference key with its current Customizer value, and main shows the page in a
 * frame.
 */
package agc.pvs.main;

import agc.gui.base.BasePreferencesPage;
import agc.gui.base.ColorChooserButton;
import agc.gui.base.LabeledText;

import com.lanlaren.pub.appl.I18N;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Frame;

import std.basic.Preferences;

/**
 *  PVS properties.
 */

public class PVPrefPage extends BasePreferencesPage {

    /** create controls for PV settings properties. */

    public PVPrefPage() {
        setTitle(I18N.get("PV Settings") );

	LabeledText tf;
	Checkbox cb;
	addItem(cb = new Checkbox(I18N.get("PV-POWER ON")), "pv_power", Preferences.toString(Customizer.pv_power));
	cb.setBackground(Customizer.p_pvColor);

	addItem(cb = new Checkbox(I18N.get("Show PV Mesh")), "show_pv_mesh", Preferences.toString(Customizer.show_pv_mesh));
	cb.setBackground(Customizer.p_pvColor);

	addItem(tf = new LabeledText(I18N.get("Max Elements: "), 6, 1), "max_elements", Preferences.toString(Customizer.max_elements));
	tf.setBackground(Customizer.p_pvColor);

	addItem(cb = new Checkbox(I18N.get("Consider PV Shadow")), "consider_pv_shadow", Preferences.toString(Customizer.consider_pv_shadow));
	cb.setBackground(Customizer.p_pvColor);

	// PowerComputer.loadSettingsFrom reads this same key, with false as its default, to zero the
	// output of shaded samples.
	addItem(cb = new Checkbox(I18N.get("Power OFF at Shadow")), "powerOffAtShadow", Preferences.toString(Customizer.powerOffAtShadow));
	cb.setBackground(Customizer.p_pvColor);

	addItem(new ColorChooserButton(I18N.get("PV Color")), "pvColor", Preferences.toString(Customizer.pvColor));

        setBackground( Color.gray );
   }
   
   public static void main(String args[] ) {
        Frame f = new Frame();
        PVPrefPage pref = new PVPrefPage();
        f.add( pref );
        f.pack();
        f.setVisible(true);
    }

}
