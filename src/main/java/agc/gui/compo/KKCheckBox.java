package agc.gui.compo;

import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * <p>It mainly differ from javax.swing.JCheckBox is that it is used for
 *    internationalization support.</p>
 * Developer should predefine check-boxes by inheriting this class rather
 * than directly use this class, unless creates some unnamed check-box on
 * the fly.
 * <br>Programmer can use setState() and getState() to set and get the
 * state. These is also a "state" property in case that automatic property
 * reading is used.
 */
public class KKCheckBox extends JCheckBox  {
    String propName;
    public KKCheckBox()  {
        super();
	KKComponent.setup(this);
    }

    public KKCheckBox(Icon icon) {
        super(icon);
        KKComponent.setup(this);
    }

    public KKCheckBox(Icon icon, boolean state) {
        super(icon, state);
        KKComponent.setup(this);
	}


	public KKCheckBox(String name) {
	    // The key is kept in propName, while the label shows the translated text.
	    super(KKComponent.get(name));
	    propName = name;
	    KKComponent.setup(this);
	    }
	    public KKCheckBox(String name, boolean state) {
	    super(KKComponent.get(name), state);
	    propName = name;
	    KKComponent.setup(this);
	    }
   public KKCheckBox(String name, Icon icon)  {
        super(KKComponent.get(name), icon);
	    propName = name;
        KKComponent.setup(this);
    }

      public KKCheckBox(String name,  Icon icon, boolean state)  {
        super(KKComponent.get(name), icon, state);
        propName = name;
	    KKComponent.setup(this);
    }
    /**
     * Changing the property name leaves the displayed label unchanged.
     */
    public void setPropName (String s) {
	    propName = s;
	}
    public String getPropName () {
    	 return  propName ;
    }
    /**
     * <strong>state</strong> is a property that can be used to set and get
     * the checkbox's state, i.e. checked or not.
     */
    public boolean getState() {return isSelected();}
    /**
     * Alias of setSelected so the state can be accessed as a "state" property.
     */
    public void setState(boolean b) {setSelected(b);}

}
