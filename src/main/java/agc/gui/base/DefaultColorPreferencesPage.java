/*
 * Preferences page with a single color control bound to backgroundColor, starting black, whose
 * restore-defaults value is the string #000000.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.I18N;

import java.awt.Color;

public class DefaultColorPreferencesPage extends BasePreferencesPage{

	public static final Color backgroundColor = Color.black;


	public DefaultColorPreferencesPage(){
		super();
		addItem(new ColorChooserButton(I18N.get("Background Color"), backgroundColor), "backgroundColor", "#000000");
		setTitle(I18N.get("Color Settings"));
	}

}
