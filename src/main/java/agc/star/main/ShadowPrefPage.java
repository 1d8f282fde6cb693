/*
 * Preferences page with checkboxes bound to the shadowFlag and darkShadowFlag keys, each starting
 * from the matching Customizer default and tinted with p_shadowColor against a gray page
 * background. main places the page alone in a Frame so it can be viewed without the rest of the
 * application.
 */
package agc.star.main;

import agc.gui.base.BasePreferencesPage;

import com.lanlaren.pub.appl.I18N;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

import std.basic.Preferences;

public class ShadowPrefPage extends BasePreferencesPage
{
	public ShadowPrefPage()
	{
		Component comp;

		setTitle(I18N.get("Shadow Settings"));
		addItem(comp=new Checkbox(I18N.get("SHADOW ON")),		"shadowFlag",		Preferences.toString(Customizer.shadowFlag));
		comp.setBackground(Customizer.p_shadowColor);

		addItem(comp=new Checkbox(I18N.get("Dark Shadow Flag")),"darkShadowFlag",	Preferences.toString(Customizer.darkShadowFlag));
		comp.setBackground(Customizer.p_shadowColor);

		setBackground(Color.gray);
	}

	public static void main(String[] args)
	{
		Frame frame;

		frame = new Frame();
		frame.add(new ShadowPrefPage());
		frame.pack();
		frame.setVisible(true);
	}
}
