/*
 * Starts the standalone viewer window with its own preference store.
 */
package agc.prepost.odm;

import std.basic.Preferences;

class OdmPostApp {
    public static void main(String[] args) {
	DataWindow.setPreferences(new Preferences("ODMpost preferences"));
	new DataWindow().show();
    }
}
