/*
 * A JLabel subclass that declares nothing of its own.
 */
package agc.star.area;

import javax.swing.JLabel;

public class BackgroundImage
	extends JLabel {
}
