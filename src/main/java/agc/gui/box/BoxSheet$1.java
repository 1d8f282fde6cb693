package agc.gui.box;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Gives the sheet focus when the mouse is pressed on it.
 */
final class BoxSheet$1 extends MouseAdapter {
    private final BoxSheet boxSheet;

		BoxSheet$1(BoxSheet b) {
			boxSheet = b;
		}
		public void mousePressed(MouseEvent e) {
			boxSheet.requestFocus();
		}
	}
