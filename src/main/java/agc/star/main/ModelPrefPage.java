/*
 * Preferences page with a single checkbox bound to the high1FFlag key, starting from Customizer's
 * default and tinted with Customizer.p_shadowColor; main shows the page alone in a Frame.
 */
package agc.star.main;

import agc.gui.base.BasePreferencesPage;

import com.lanlaren.pub.appl.I18N;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;

import std.basic.Preferences;

public class ModelPrefPage extends BasePreferencesPage
{
	public ModelPrefPage()
	{
		Component comp;

		setTitle(I18N.get("Model Settings"));
		addItem(comp=new Checkbox(I18N.get("High 1st Floor Top")),	"high1FFlag",	Preferences.toString(Customizer.high1FFlag));
		comp.setBackground(Customizer.p_shadowColor);
	}

	public static void main(String[] args)
	{
		Frame frame;

		frame = new Frame();
		frame.add(new ModelPrefPage());
		frame.pack();
		frame.setVisible(true);
	}
}
