/*
 * A window that wraps a single PowerLevelBox and forwards every MultiValueDisplay call to it. Its
 * title is the value that KKComponent returns for the key "Power Level Window".
 */
package agc.pvs.power;

import agc.gui.compo.KKComponent;

import com.lanlaren.pub.display.MultiValueDisplay;

import java.awt.Color;

import javax.swing.JFrame;

/**
   PowerLevelPanel is set of items visualizing power information
   in ValueDisplay classes.
*/

public class PowerLevelPanel extends JFrame implements MultiValueDisplay
{
	/**
	 * The box is public, so callers can also reach it without going through this window.
	 */
	public PowerLevelBox panel = new PowerLevelBox();

	public PowerLevelPanel()
	{
		super(KKComponent.get("Power Level Window"));
	
		getContentPane().add("Center", panel);

		getContentPane().setBackground(Color.black);

		pack();
	}

	public String getItemAt(int index)
	{
		return panel.getItemAt(index);
	}

	public int getItemCount()
	{
		return panel.getItemCount();
	}

	public String[] getItems()
	{
		return panel.getItems();
	}

	/**
	 * The index is ignored, and this returns the whole item array, the same as getItems().
	 */
	public String[] getItems(int index)
	{
		return panel.getItems();
	}

	public double getValueAt(int index)
	{
		return panel.getValueAt(index);
	}

	public double[] getValues()
	{
		return panel.getValues();
	}

	public void resetValues(double resetV)
	{
		panel.resetValues(resetV);
	}

	public void setItemAt(int index, String n)
	{
		panel.setItemAt(index, n);
	}

	public void setItems(String[] items)
	{
		panel.setItems(items);
		// The window is repacked after the box repacks its own frame, so the window fits the new
		// number of rows.
		pack();
	}

	public void setMaxValue(double maxV)
	{
		panel.setMaxValue(maxV);
	}

	public void setMinValue(double minV)
	{
		panel.setMinValue(minV);
	}

	public void setValueAt(int index, double v)
	{
		panel.setValueAt(index, v);
	}

	public void setValues(double[] vals)
	{
		panel.setValues(vals);
	}
}
