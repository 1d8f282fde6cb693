/*
 * A right-aligned row with a name field, an LED lamp and an LED bar. setValue sends a value to
 * both the lamp and the bar, while the getters and the min and max setters use the bar only.
 */
package agc.pvs.power;

import agc.gui.compo.ExtTextField;
import agc.gui.compo.LEDLevelBar;
import agc.gui.compo.LEDLevelLamp;

import com.lanlaren.pub.display.ValueDisplay;

import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
   PowerItem is a object showing power information in 
   LED lamp and LED bar.
*/

public class PowerItem extends JPanel implements ValueDisplay
{
	JTextField	nameText = new ExtTextField(6);
	LEDLevelLamp	valueLamp = new LEDLevelLamp(80, 20);
	LEDLevelBar	valueBar = new LEDLevelBar(20, 120, 20); 

	public PowerItem(String nm)
	{
		super(new FlowLayout(FlowLayout.RIGHT, 00, 00));
		setOpaque(false);

		add(nameText);
		add(valueLamp);
		add(valueBar);

		setName(nm);
		// Every new item starts with a bar maximum of 0.2 until a caller changes it.
		setMaxValue(0.2F);
	}

	public double getMaxValue()
	{
		return valueBar.getMaxValue();
	}

	public double getMinValue()
	{
		return valueBar.getMinValue();
	}

	public String getName()
	{
		return nameText.getText();
	}

	/**
	 * Reads the value back from the bar, which stores it as a float, so a double passed to
	 * setValue can come back rounded.
	 */
	public double getValue()
	{
		return valueBar.getValue();
	}

	/**
	 * Stand-alone demo that shows one item in a frame.
	 */
	public static void main(String[] args)
	{
		Frame w = new Frame();
		PowerItem pi = new PowerItem("TEST");
		pi.setValue(0.5);
		pi.setMaxValue(1.0);
		w.add("Center", pi);
		w.pack();
		w.setVisible(true);
	}

	public void setMaxValue(double v)
	{
		valueBar.setMaxValue(v);
	}

	public void setMinValue(double v)
	{
		valueBar.setMinValue(v);
	}

	public void setName(String s)
	{
		nameText.setText(s);
	}

	public void setValue(double v)
	{
		valueLamp.setValue(v);
		valueBar.setValue((float)v);
	}
}
