package agc.gui.compo;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * <p>It mainly differ from javax.swing.JButton is that it is used for
 *    internationalization support.</p>
 * Developer should predefine buttons by inheriting this class rather
 * than directly use this class, unless creates some unnamed button on
 * the fly.
 */
public class KKButton extends JButton implements PrintableComponent {
    public KKButton()  {
        super();
	    KKComponent.setup(this);
    }

    public KKButton(Icon icon) {
        super(icon);
        KKComponent.setup(this);
    }

	public KKButton(String name) {
	    // name is a lookup key; the visible text comes from KKComponent.get.
	    super(KKComponent.get(name));
	    KKComponent.setup(this);
	    }
   public KKButton(String name, Icon icon)  {
        super(KKComponent.get(name), icon);
        KKComponent.setup(this);
     }
     /**
     * Print method to support component printing.
     */
    public  void print(Graphics g, Rectangle pageRect) {
        Dimension d = getSize();
        /// printed only if the page rectangle matches the component size.
        if(d.width!=pageRect.width || d.height!=pageRect.height) return;

        // Painting goes to a child Graphics translated and clipped to pageRect, and the child is
        // disposed even if painting fails.
        Graphics ng = g.create(pageRect.x, pageRect.y, pageRect.width, pageRect.height);
        ng.setFont(g.getFont());
        try {
           super.paint(ng);
        } finally {
           ng.dispose();
        }
    }
}
