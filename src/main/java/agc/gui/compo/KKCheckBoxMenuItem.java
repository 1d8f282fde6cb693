package agc.gui.compo;

import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * <p>It mainly differ from javax.swing.JCheckBox is that it is used for
 *    internationalization support.</p>
 * Developer should predefine menu-item by inheriting this class rather
 * than directly use this class, unless creates some unnamed menu-item on
 * the fly.
 */
public class KKCheckBoxMenuItem extends JCheckBox {
    /**
     * Every constructor runs the shared KKComponent setup after the superclass is built.
     */
    public KKCheckBoxMenuItem()  {
        super();
	KKComponent.setup(this);
    }

    public KKCheckBoxMenuItem(Icon icon) {
        super(icon);
        KKComponent.setup(this);
    }

	public KKCheckBoxMenuItem(String name) {
	    // name is a lookup key for the displayed text and, unlike KKCheckBox, is not kept.
	    super(KKComponent.get(name));
	    KKComponent.setup(this);
	    }
	    public KKCheckBoxMenuItem(String name, boolean b) {
	    super(KKComponent.get(name), b);
	    KKComponent.setup(this);
	    }
   public KKCheckBoxMenuItem(String name, Icon icon)  {
        super(KKComponent.get(name), icon);
        KKComponent.setup(this);
    }

      public KKCheckBoxMenuItem(String name, Icon icon, boolean b)  {
        super(KKComponent.get(name), icon, b);
        KKComponent.setup(this);
    }
}
