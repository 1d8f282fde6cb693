/*
 * A dark vertical panel that shows a title and then one PowerItem for each item name, with a
 * separator after each item. setItems rebuilds the rows and repacks the enclosing frame, and the
 * per-index methods forward to the matching PowerItem. getItemCount, getValues and the per-index
 * methods need setItems to have been called with a non-null array first, because powerLevels stays
 * null until then.
 */
package agc.pvs.power;

import agc.gui.compo.KKLabel;

import com.lanlaren.pub.display.MultiValueDisplay;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
   PowerLevelBox is set of items visualizing power information
   in ValueDisplay classes.
*/

public class PowerLevelBox extends JPanel implements MultiValueDisplay
{
	/**
	 * The array passed to setItems is kept as it is, so setItemAt writes into the caller's array.
	 */
	String[] items;
	/**
	 * Holds only the item rows, so setItems can clear it with removeAll without removing the
	 * title.
	 */
	Box powerBox;
	PowerItem[] powerLevels;

	public PowerLevelBox()
	{
		super(new BorderLayout());
		this.powerBox = new Box(BoxLayout.Y_AXIS);

		this.setBackground(new Color(00, 00, 50));
		Box powerPanel = new Box(BoxLayout.Y_AXIS);

		JPanel titlePanel = new JPanel();
		titlePanel.add(new KKLabel("Power Generation Level (KW/m2)"));
		powerPanel.add(titlePanel);
		powerPanel.add(new JSeparator());
		powerPanel.add(powerBox);

		add("Center", powerPanel);
	}

	public int getItemCount()
	{
		return powerLevels.length;
	}

	public void setItems(String[] items)
	{
		this.items = items;

		powerBox.removeAll();
		if (items == null)
		{
			return;
		}

		powerLevels = new PowerItem[items.length];
		for(int i = 0; i < items.length; i++)
		{
			powerLevels[i] = new PowerItem(items[i]);
			powerBox.add(powerLevels[i]);
			powerBox.add(new JSeparator());
		}

		// The frame is repacked so that it resizes to the new number of rows; a panel that has no
		// frame yet is left as it is.
		Frame f = findFrame(this);
		if (f != null)
		{
			f.pack();
		}
	}

	/**
	 * Walks up the parents of com and returns the first Frame it finds, or null when none is
	 * found.
	 */
	Frame findFrame(Component com)
	{
		Component c = com;
		while (c != null)
		{
			Component parent = c.getParent();
			if (parent instanceof Frame) { return (Frame)parent; }
			c = parent;
		}
		return null;
	}

	public String[] getItems()
	{
		return items;
	}

	public void setItemAt(int index, String n)
	{
		items[index] = n;
		powerLevels[index].setName(n);
	}

	public String getItemAt(int index)
	{
		return items[index];
	}

	// implements MultiValueDisplay

	public void setValueAt(int index, double v)
	{
		powerLevels[index].setValue(v);
	}

	public double getValueAt(int index)
	{
		return powerLevels[index].getValue();
	}

	public void setValues(double[] vals)
	{
		// Updates are ignored while the panel is hidden. Values beyond the number of items, or
		// values sent before any items exist, are skipped.
		if (! isVisible()) { return; }

		for(int i = 0; i < vals.length; i++)
		{
			if (powerLevels == null || i >= powerLevels.length) { continue; }
			powerLevels[i].setValue(vals[i]);
		}
	}

	public double[] getValues()
	{
		double[] vals = new double[getItemCount()];
		for(int i = 0; i < vals.length; i++)
		{
			vals[i] = powerLevels[i].getValue();
		}
		return vals;
	}

	public void setMinValue(double minV)
	{
		if (powerLevels == null) { return; }
		for(int i = 0; i < powerLevels.length; i++)
		{
			powerLevels[i].setMinValue(minV);
		}
	}

	public void setMaxValue(double maxV)
	{
		if (powerLevels == null) { return; }
		for(int i = 0; i < powerLevels.length; i++)
		{
			powerLevels[i].setMaxValue(maxV);
		}
	}

	public void resetValues(double resetV)
	{
		if (powerLevels == null) { return; }
		for(int i = 0; i < powerLevels.length; i++)
		{
			powerLevels[i].setValue(resetV);
		}
	}

	/**
	 * Stand-alone demo that shows four sample items in a frame.
	 */
	public static void main(String[] args)
	{
		Frame f = new Frame();
		PowerLevelBox p = new PowerLevelBox();
		p.setItems(new String[] { "pv01", "pv02", "pv03", "pv04" });
		f.add("Center", p);
		f.pack();
		f.setVisible(true);
	}
}
