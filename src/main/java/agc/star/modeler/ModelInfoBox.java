/*
 * Shows a model's customer name and address in two text boxes, in one row with two labels.
 * setModel and setup copy the values from the model into the boxes, leaving a box unchanged when
 * its key is absent. parseValues writes the box text back into the model, creating the model if
 * needed, and sets "modified" to "true".
 */
package agc.star.modeler;

import agc.gui.box.BoxSheet;
import agc.gui.box.LabelBox;
import agc.gui.box.TextBox;
import agc.gui.compo.KKComponent;

import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Properties;

@SuppressWarnings("serial")
public class ModelInfoBox extends BoxSheet
{
	Properties modelData;

	TextBox customerName;
	TextBox address;

	Dimension minimumSize = new Dimension(100, 30);

	public ModelInfoBox()
	{
		// Four cells in row 0, filled by the four set calls below in column order.
		super(1, new int[] { 5, 2, 2, 8 });

		set(customerName = new TextBox(2), 0, 0);
		set(new LabelBox(KKComponent.get("Home"), 0), 0, 1);
		set(new LabelBox(KKComponent.get("Address"), 2), 0, 2);
		set(address = new TextBox(0), 0, 3);
	}

	/**
	 * Returns the same fixed 100x30 size as the preferred size.
	 */
	public Dimension getMinimumSize()
	{
		return minimumSize;
	}

	public Dimension getPreferredSize()
	{
		return minimumSize;
	}

	public void setModel(Properties p)
	{
		modelData = p;
		showValues();
		repaint();
	}

	public void setup()
	{
		showValues();
		repaint();
	}

	void showValues()
	{
		// With no model, the boxes keep whatever text they already hold.
		if (modelData == null) {
			return;
		}

		Properties p;
		String s;

		p = modelData;
		// A missing key leaves the current text in place; it does not clear the box.
		if ((s = p.getProperty("info.customer.name")) != null) {
			customerName.setText(s);
		}
		if ((s = p.getProperty("info.customer.address")) != null) {
			address.setText(s);
		}
	}

	void parseValues()
	{
		// Creates the model on demand, so getModelData returns non-null after this call.
		if (modelData == null) {
			modelData = new Properties();
		}

		Hashtable p;

		p = modelData;
		p.put("info.customerName", customerName.getText());
		p.put("info.address", address.getText());
		p.put("modified", "true");
	}

	public Properties getModelData()
	{
		return modelData;
	}
}
