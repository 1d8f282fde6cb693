/*
 * Builds a preferences page of model settings: text fields for the PV/REFL, extra building and
 * ground prefixes, colour buttons, earth checkboxes, an earth height field and a polygon
 * triangulation checkbox. Each control is passed to addItem with a preference key and its current
 * Customizer value, and background colours group the controls by topic. The main method shows the
 * page alone in an AWT frame.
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
 * モデル設定. PVS 用のモデル属性を設定する。
 */

public class ModelPrefPage extends BasePreferencesPage {

    /** create controls for model settings properties. */

    public ModelPrefPage() {
        // The title goes through I18N, as does every label below, so the text shown depends on the
        // active locale.
        setTitle(I18N.get("Model Settings") );

	Checkbox cb;
	LabeledText tf;

	tf = new LabeledText(I18N.get("PV/REFL Prefix: "), 10, 0);
	// pvPrefix1 and pvPrefix2 are separate keys, so two PV/REFL prefixes can be set, and both
	// fields share the PV colour.
	addItem(tf, "pvPrefix1", Customizer.pvPrefix1);
	tf.setBackground(Customizer.p_pvColor);

	tf = new LabeledText(I18N.get("PV/REFL Prefix(2): "), 10, 0);
	addItem(tf, "pvPrefix2", Customizer.pvPrefix2);
	tf.setBackground(Customizer.p_pvColor);

	tf = new LabeledText(I18N.get("Extra Building Prefix: "), 10, 0);
	addItem(tf, "extraPrefix", Customizer.extraPrefix);
	tf.setBackground(Customizer.p_extbldColor);
	addItem(new ColorChooserButton(I18N.get("Extra Building Color")), "extbldColor", Preferences.toString(Customizer.extbldColor));

	tf = new LabeledText(I18N.get("Ground Prefix 1: "), 10, 0);
	addItem(tf, "groundPrefix1", Customizer.groundPrefix1);
	tf.setBackground(Customizer.p_groundColor);
	addItem(new ColorChooserButton(I18N.get("Ground Color 1")), "groundColor1", Preferences.toString(Customizer.groundColor1));

	tf = new LabeledText(I18N.get("Ground Prefix 2: "), 10, 0);
	addItem(tf, "groundPrefix2", Customizer.groundPrefix2);
	tf.setBackground(Customizer.p_groundColor);
	addItem(new ColorChooserButton(I18N.get("Ground Color 2")), "groundColor2", Preferences.toString(Customizer.groundColor2));

	
	// The three earth checkboxes and the earth height field share p_earthColor, which marks them
	// as one group on the page.
	addItem(cb = new Checkbox(I18N.get("Show Earth")), "showGround", Preferences.toString(Customizer.showGround));
	cb.setBackground(Customizer.p_earthColor);
	
	addItem(cb = new Checkbox(I18N.get("Show Earth Shadow")), "showGroundShadow", Preferences.toString(Customizer.showGroundShadow));
	cb.setBackground(Customizer.p_earthColor);
	
	addItem(cb = new Checkbox(I18N.get("Earth Height Auto")), "groundHeightAuto", Preferences.toString(Customizer.groundHeightAuto));
	cb.setBackground(Customizer.p_earthColor);
	
	// tf is reassigned inside the addItem call so its background can be set on the next line; cb
	// follows the same pattern.
	addItem(tf = new LabeledText(I18N.get("Earth Height"), 6, 2), "groundHeight", Preferences.toString(Customizer.groundHeight));
	tf.setBackground(Customizer.p_earthColor);
	addItem(new ColorChooserButton(I18N.get("Earth Color")), "groundColor", Preferences.toString(Customizer.groundColor));
	
	addItem(cb = new Checkbox(I18N.get("Triangulate Pols")), "triangulatePols", Preferences.toString(Customizer.triangulatePols));
	cb.setBackground(Customizer.p_modelColor);

        // The gray page background is set last, after each control has been given its own colour.
        setBackground( Color.gray );
    }

    public static void main(String args[] ) {
        Frame f = new Frame();
        ModelPrefPage pref = new ModelPrefPage();
        f.add( pref );
        f.pack();
        f.setVisible(true);
    }

}
