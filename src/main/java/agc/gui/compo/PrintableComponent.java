/*
 * Declares drawing into a given clip rectangle of a graphics context.
 */
package agc.gui.compo;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface PrintableComponent {
    public void print(Graphics g,Rectangle clip);
}
