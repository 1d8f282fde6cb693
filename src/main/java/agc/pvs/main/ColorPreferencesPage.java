/*
 * Builds the color page of the preferences dialog with two color chooser buttons, each seeded from
 * a Customizer color.
 */
package agc.pvs.main;

import agc.gui.base.BasePreferencesPage;
import agc.gui.base.ColorChooserButton;

import std.basic.Preferences;

/** プリファレンス・ダイアログ(色のページ)のクラス
*/
public class ColorPreferencesPage extends BasePreferencesPage {
  public ColorPreferencesPage() {
    setTitle("Color Settings");
    // The keys backgroundColor and mainbldColor are the same property names Customizer.apply seeds
    // into the system properties.
    addItem(new ColorChooserButton("Sky Color"),  "backgroundColor",  Preferences.toString(Customizer.backgroundColor));
    addItem(new ColorChooserButton("Main Building Color"), "mainbldColor", Preferences.toString(Customizer.mainbldColor));
  }
}
