/*
 * Recolors Swing components, either for one frame or globally through the look-and-feel defaults
 * table. The two-argument initColors first records nine reference colors from UIManager. It then
 * walks every defaults key and replaces each Color value equal to one of those references with a
 * shade taken from the given foreground or background. Because the references are read before any
 * put, later replacements do not change what counts as a match. Color keys that match nothing are
 * printed to standard output.
 */
package agc.gui.compo;

import java.awt.Color;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class UIInitializer {

	/**
	 * Changes only this frame and its content pane, not the shared UIManager defaults.
	 */
	public static void initColors(Color fg, Color bg, JFrame f) {
		f.setBackground(bg);
		f.setForeground(fg);
		f.getContentPane().setBackground(bg);
		f.getContentPane().setForeground(fg);
	}

	public static void initColors(Color fg, Color bg) {
		UIDefaults defaults = UIManager.getDefaults();
		Color labelFG = UIManager.getColor("Label.foreground");
		Color controlText = UIManager.getColor("controlText");
		Color controlDkShadow = UIManager.getColor("controlDkShadow");
		Color controlShadow = UIManager.getColor("controlShadow");
		Color desktop = UIManager.getColor("desktop");
		Color control = UIManager.getColor("control");
		Color info = UIManager.getColor("info");
		Color controlHighlight = UIManager.getColor("controlHighlight");
		Color controlLtHighlight = UIManager.getColor("controlLtHighlight");
		Color newFg = fg;
		Color newLabelFg = newFg;
		// Shades used below: the dark shadow gets two darker() steps from bg; shadow, desktop,
		// info and both highlights get one step; control gets bg itself.
		Color newLabelFg2 = bg.darker().darker();
		Color newLabelFg3 = bg.darker();
		Color newLabelFg4 = bg;
		Color newLabelFg5 = newLabelFg3;
		Color newLabelFg6 = newLabelFg3;
		Color newLabelFg7 = newLabelFg3;

		for (Enumeration e = defaults.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			Object value = defaults.get(key);
			if (value instanceof Color) {
				Color newColor = null;
				Color oldColor = (Color) value;
				// The first equal reference wins, in this order, so if two references hold the
				// same color the earlier branch decides its replacement.
				if (oldColor.equals(labelFG))
					newColor = newLabelFg;
				else if (oldColor.equals(controlText))
					newColor = newFg;
				else if (oldColor.equals(controlDkShadow))
					newColor = newLabelFg2;
				else if (oldColor.equals(controlShadow))
					newColor = newLabelFg3;
				else if (oldColor.equals(desktop))
					newColor = newLabelFg5;
				else if (oldColor.equals(control))
					newColor = newLabelFg4;
				else if (oldColor.equals(info))
					newColor = newLabelFg7;
				else if (oldColor.equals(controlHighlight))
					newColor = newLabelFg5;
				else if (oldColor.equals(controlLtHighlight))
					newColor = newLabelFg6;

				if (newColor != null) {
					defaults.put(key, newColor);
				} else {
					// Color keys that match no reference keep their value and are only logged.
					System.out.println(key + "=\t" + value);
				}
			}
		}
	}
}
