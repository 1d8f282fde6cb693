/*
 * Panel whose insets are fixed at 20 pixels on every side.
 */
package agc.pleasure.gui;

import java.awt.Insets;

import javax.swing.JPanel;

public class BorderedPanel extends JPanel 
{
	public Insets getInsets()
	{
		return new Insets(20, 20, 20, 20);
	}
}
