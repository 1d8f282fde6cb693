/*
 * A Swing label type that adds no behaviour of its own.
 */
package agc.star.wind;

import javax.swing.JLabel;

public class BackgroundImage extends JLabel {
}
