/*
 * Builds the reflection settings page: checkboxes for reflection, solid light and light shading,
 * and colour buttons for the reflector highlight and the light. Each control is bound by addItem
 * to a preference key with its current Customizer value, and main shows the page in a frame.
 */
package agc.pvs.main;

import agc.gui.base.BasePreferencesPage;
import agc.gui.base.ColorChooserButton;

import com.lanlaren.pub.appl.I18N;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Frame;

import std.basic.Preferences;

/**
 * Reflection properties.
 */

public class ReflectPrefPage extends BasePreferencesPage {

    /** creates controls for reflection settings properties. */
    
    public ReflectPrefPage() {
        setTitle(I18N.get("Reflect Settings") );

	Checkbox cb;
	addItem(cb = new Checkbox(I18N.get("REFLECT ON")), "reflect", Preferences.toString(Customizer.reflect));
	cb.setBackground(Customizer.p_refColor);

	addItem(cb = new Checkbox(I18N.get("Light Solid")), "light_solid", Preferences.toString(Customizer.light_solid));
	cb.setBackground(Customizer.p_refColor);

	addItem(cb = new Checkbox(I18N.get("Light Shading")), "lightShading", Preferences.toString(Customizer.lightShading));
	cb.setBackground(Customizer.p_refColor);

	// Unlike the checkboxes, the colour buttons are not given p_refColor.
	addItem(new ColorChooserButton(I18N.get("Reflector Highlight Color")), "reflectorColor", Preferences.toString(Customizer.reflectorColor));

	addItem(new ColorChooserButton(I18N.get("Light Color")), "lightColor", Preferences.toString(Customizer.lightColor));

        setBackground( Color.gray );
    }

    public static void main(String args[] ) {
        Frame f = new Frame();
        ReflectPrefPage pref = new ReflectPrefPage();
        f.add( pref );
        f.pack();
        f.setVisible(true);
    }
    
}
