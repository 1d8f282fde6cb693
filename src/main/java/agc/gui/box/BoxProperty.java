package agc.gui.box;

import java.awt.Label;
import java.awt.TextField;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTextField;

import std.basic.D;

/*
 * A BoxProperty is an interface for setting and getting properties
 * for a set of related user interface components.
 *
 * The data given to the BoxProperty is a two dimenionsional array of
 * objects OR nulls. Valid objects include *Box items or components.
 * It is how each object which is not null is accessed that makes up the
 * core of the BoxProperty.
 *
 * Each valid non-null object is given a unique name based on its DATA position
 * in the array. I.e. "<x>,<y>" where x and y are the row and column positions
 * of the object in the DATA array. Nulls are ignored.
 *
 */
public class BoxProperty
{
    Object data[][] = null;

    private static final boolean debug = false;

    /* supply item/data pairs for property setting/getting
     */
    public BoxProperty(Object data[][])
    {
	this.data = data;
    }

    /* clear all data to default values
     */
    public void clearValues()
    {
	traverse(null, true, BoxSheet.editMode, true);
    }

    /* Return the current component values as Properties.
     * @return a Properties object, in name:value pairs
     */
    public Properties getProperties()
    {
	Properties p = new Properties();

	traverse(p, false, BoxSheet.editMode, false);
	return p;
    }

    /* Set the values for all of the supplied Box property names in the supplied
     * Properties
     * @param p the given properties
     * @param clear should all missing values be cleared
     */
    public void setProperties(Properties p, boolean clear)
    {
	traverse(p, true, BoxSheet.editMode, clear);
    }

    /* Traverse selected componemt values or groups of values
     * @param p holder for all the pairs
     * @param toComp true if taking values from the properties and setting them to the components
     * @param editMode false if label values shall not be saved to the properties
     * @param clear clear all fields not in the properties
     */
    void traverse(Properties p, boolean toComp, boolean editMode, boolean clear)
    {
	for(int i = 0; i < data.length; i++)
	{
	    for(int j = 0; j < data[i].length; j++)
	    {
		Object obj;

		if((obj = data[i][j]) == null)
		    continue;

		// form into name, value
		String name = new String("" + i + "," + j);
		Object value = null;

		Object vv = null;


		// With a null p and toComp, value stays null and every item is cleared or reset.
		if(toComp && p != null)
		{
		    // find value from properties for this component
		    value = p.get(name);

		    // if none there and not clearing, skip this component
		    if(value == null && !clear)
			continue;
		}

		// perform copy in requested direction: properties to component if toComp, else component to properties
		if(obj instanceof BoxProperty)
		{
		    BoxProperty bp = (BoxProperty)obj;
		    if(toComp)
			bp.setProperties((Properties)value, clear);
		    else
			vv = bp.getProperties();
		}
		else if(obj instanceof BoxSheet)
		{
		    BoxSheet bs = (BoxSheet)obj;
		    if(toComp)
			bs.setProperties((Properties)value, clear);
		    else
			vv = bs.getProperties();
		}
		else if(obj instanceof JTextField)
		{
		    JTextField txf = (JTextField)obj;
		    if(toComp)
			txf.setText((String)value);
		    else
			vv = txf.getText();
		}
		else if(obj instanceof TextField)
		{
		    TextField tf = (TextField)obj;
		    if(toComp)
			tf.setText((String)value);
		    else
			vv = tf.getText();
		}
		else if(obj instanceof CheckableBox)
		{
		    CheckableBox cb = (CheckableBox)obj;
		    if(toComp)
		    {
			// string or boolean
			if(value == null)
			    cb.setSelected(false);
			else if(value instanceof String)
			    cb.setText((String)value);
			else if(value instanceof Boolean)
			    cb.setSelected(((Boolean)value).booleanValue());
		    }
		    else
			vv = new Boolean(cb.getSelected());
		}
		else if(obj instanceof TextBox)
		{
		    TextBox tb = (TextBox)obj;
		    if(toComp)
			tb.setText((String)value);
		    else
			vv = tb.getText();
		}
		else if(toComp && value == null)
		    continue;
		else if(obj instanceof LabelBox)
		{
		    LabelBox lb = (LabelBox)obj;
		    if(toComp)
			lb.setText((String)value);
		    else
			vv = lb.getText();
		}
		else if(obj instanceof JLabel)
		{
		    JLabel label = (JLabel)obj;
		    if(toComp)
			label.setText((String)value);
		    else
			vv = label.getText();

		    // save in property only if editing
		    if(!editMode)
			vv = null;
		}
		else if(obj instanceof Label)
		{
		    Label label = (Label)obj;
		    if(toComp)
			label.setText((String)value);
		    else
			vv = label.getText();

		    // save in property only if editing
		    if(!editMode)
			vv = null;
		}
		else
		    D.b("Unsupported component :" + obj);

		if(!toComp && vv != null)
		{
		    // don't store empty strings
		    if(vv instanceof String)
		    {
			// Empty strings are left out, so reading them back leaves those fields unchanged
			// unless clear is set.
			if(((String)vv).length() != 0)
			    p.put(name, vv);
		    }
		    else
			p.put(name, vv);
		}
	    }
	}
    }
}
