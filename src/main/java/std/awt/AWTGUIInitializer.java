/*
 * Implements GUIInitializer with an initialize that ignores its argument and does nothing.
 */
package std.awt;

import com.lanlaren.pub.components.GUIInitializer;

public class AWTGUIInitializer implements GUIInitializer {
	public void initialize(String lnf) {
	}
}
