/*
 * An empty JLabel subclass that adds no fields or behaviour.
 */
package agc.star.noize;

import javax.swing.JLabel;

public class BackgroundImage extends JLabel {

}
